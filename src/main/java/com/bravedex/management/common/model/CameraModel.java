/*
 * Each method packs its arguments into a parameter map with the chained CommonParams add/build
 * calls and posts it through postBaseParameter under a request name. The caller's HttpCallBack
 * receives the reply, and the model keeps no state between calls. All list queries share the
 * request name "Cameras" and differ only in the keys they send. Single-camera lookups use
 * "Camera", and each change of state (bind, unbind, cancel, accept, set token) has its own request
 * name.
 */
package com.bravedex.management.common.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

/**
 * Server calls for video cameras, the counterpart of CpeModel for routers.
 */
public class CameraModel extends BaseModel {

    /**
     * One page of the company's cameras, starting at offset (items, not pages).
     */
    public void getCameraList(int offset, HttpCallBack back) {
        // The offset counts cameras, not pages: offset 40 skips the first 40 cameras, whatever the
        // page size is.
        Map<String, Object> map = CommonParams.getInstance().add("offset", offset).build();
        postBaseParameter("Cameras", map, 1, back);
    }

    /**
     * Cameras filtered by the given parameters, e.g. status and offset.
     */
    public void getCameraList(Map<String, Object> params, HttpCallBack back) {
        // The caller's map is posted exactly as given and is not built through CommonParams, so
        // its keys come entirely from the caller.
        postBaseParameter("Cameras", params, 1, back);
    }

    /**
     * The cameras bound to one project.
     *
     * @param project  parent project id
     * @param contract project (contract) id
     * @param owner    company that owns the project
     */
    public void getProjectCameras(int project, int contract, int owner, HttpCallBack back) {
        // All three ids go into one "Cameras" request, so the server is asked for the cameras
        // matching this project, contract and owner together.
        Map<String, Object> map = CommonParams.getInstance()
                .add("project", project)
                .add("contract", contract)
                .add("owner", owner)
                .build();
        postBaseParameter("Cameras", map, 1, back);
    }

    /**
     * One camera, by server id or by device uuid (the other may be empty).
     */
    public void getCamera(int id, String uuid, HttpCallBack back) {
        // Both keys are always sent, so a lookup by uuid still carries whatever id was passed, and
        // the reverse is also true.
        Map<String, Object> map = CommonParams.getInstance()
                .add("id", id)
                .add("uuid", uuid)
                .build();
        postBaseParameter("Camera", map, 1, back);
    }

    /**
     * Binds the camera with this uuid to a project.
     */
    public void bindContract(String uuid, int contract, HttpCallBack back) {
        // Binding identifies the camera by uuid, while unbinding, cancelling and setting the token
        // go by the server id.
        Map<String, Object> map = CommonParams.getInstance()
                .add("uuid", uuid)
                .add("contract", contract)
                .build();
        postBaseParameter("BindCamera", map, 1, back);
    }

    /**
     * Releases the camera from its project; it goes back to the device list.
     */
    public void unbindCamera(int id, HttpCallBack back) {
        // Unbinding and cancelling send the same single id key and differ only in the request
        // name.
        Map<String, Object> map = CommonParams.getInstance().add("id", id).build();
        postBaseParameter("UnbindCamera", map, 1, back);
    }

    /**
     * Scraps the camera: it is removed from the system for good.
     */
    public void cancelCamera(int id, HttpCallBack back) {
        Map<String, Object> map = CommonParams.getInstance().add("id", id).build();
        postBaseParameter("CancelCamera", map, 1, back);
    }

    /**
     * Signs for a delivered camera.
     */
    public void acceptCamera(String uuid, HttpCallBack back) {
        Map<String, Object> map = CommonParams.getInstance().add("uuid", uuid).build();
        postBaseParameter("AcceptCamera", map, 1, back);
    }

    /**
     * Stores the device login password of the camera on the server.
     */
    public void setCameraToken(int id, String token, HttpCallBack back) {
        // The token is put into the map as passed and is posted with the id to "SetCameraToken".
        Map<String, Object> map = CommonParams.getInstance()
                .add("id", id)
                .add("token", token)
                .build();
        postBaseParameter("SetCameraToken", map, 1, back);
    }

    /**
     * Asks the server for the camera binding code of the current user; the reply data is the
     * code as a number.
     */
    public void checkCameraBind(HttpCallBack back) {
        // This uses the postBaseParameter overload without a parameter map, so only the request
        // name goes out.
        postBaseParameter("CheckCameraBind", 1, back);
    }

    /**
     * Video service bills of the given year.
     */
    public void getVideoServiceBill(String year, HttpCallBack back) {
        // The year is a String and is sent exactly as the caller formats it.
        Map<String, Object> map = CommonParams.getInstance().add("year", year).build();
        postBaseParameter("VideoServiceBill", map, 1, back);
    }
}
