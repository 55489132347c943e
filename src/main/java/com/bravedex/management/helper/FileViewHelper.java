/*
 * Keeps the image grid and file list of a CommonEditFileView in step with two lists: mImagesData,
 * shown four per row with an add button entry of source 4 at its end, and mFilesData, shown one
 * per row. Incoming FileEntity items are split by extension, pictures from the device album are
 * inserted before the button, and shared-album picks come back through receiveResult. Deleting
 * drops entries of source 1 or 3 at once, while source 2 entries are removed from both lists only
 * after a confirmed removeFiles call on DocumentModel succeeds. getPaths and getSharePictures read
 * the image list back as source 1 paths and source 3 ids.
 */
package com.bravedex.management.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravedex.management.R;
import com.bravedex.management.adpter.FileAdapter;
import com.bravedex.management.adpter.PictureAdapter;
import com.bravedex.management.common.http.OnHttpSuccessListener;
import com.bravedex.management.entity.AlbumEntity;
import com.bravedex.management.entity.FileEntity;
import com.bravedex.management.listener.MyDialogOnClickListener;
import com.bravedex.management.mvp.model.DocumentModel;
import com.bravedex.management.view.dialog.DialogDownloadMessage;
import com.bravedex.management.view.dialog.DialogUtils;
import com.bravedex.management.widget.CommonEditFileView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.bravedex.management.common.constants.IntentConstant;

public class FileViewHelper {

    private FileAdapter mFileAdapter;
    private PictureAdapter mImageAdapter;
    /**
     * Matched against the incoming request code in receiveResult and used as the request code when
     * the shared-album screen is launched.
     */
    public int requestCode = 0;
    private OnDataChangeListener mOnDataChangeListener;

    private List<FileEntity> mAllData = new ArrayList<>();
    private List<FileEntity> mImagesData = new ArrayList<>();
    private List<FileEntity> mFilesData = new ArrayList<>();
    private CommonEditFileView fileView;
    /**
     * The shared-album option is offered only when this is true and contract is above zero; both
     * are set by the four-argument init.
     */
    private boolean isOptionalAlum = false;
    private int contract = 0;
    /**
     * Upper limit on images for openCamera; init always sets it to 9.
     */
    private int maxSelect = 9;
    private DocumentModel fileModel;
    /**
     * When false, checkAddButton strips the add button entry and clear does not add one.
     */
    private boolean isNew = true;
    private Context mContext;

    public FileViewHelper() {

    }

    /**
     * 文件类别
     */
    private int docType = 0;

    public void setType(int type) {
        this.docType = type;
    }

    public int getType() {
        return docType;
    }


    /**
     * Must run before the other methods, since it builds the adapters they notify. clear adds a
     * button when isNew is true, then initImage empties the list and adds one again, so the image
     * list ends up with exactly one button entry either way.
     */
    public void init(CommonEditFileView fileView, Context mContext) {
        this.mContext = mContext;
        fileModel = new DocumentModel();
        this.fileView = fileView;
        clear();
        initImage(fileView.getRvImageView(), 9);
        initFile(fileView.getRvFileView());
        changeUi();
    }

    /**
     * Same as the two-argument init, but also stores whether the shared album may be offered and
     * the contract id it uses.
     */
    public void init(CommonEditFileView fileView, Context mContext, boolean alum, int contract) {
        this.mContext = mContext;
        fileModel = new DocumentModel();
        this.fileView = fileView;
        this.isOptionalAlum = alum;
        this.contract = contract;
        clear();
        initImage(fileView.getRvImageView(), 9);
        initFile(fileView.getRvFileView());
        changeUi();
    }

    private void initImage(final RecyclerView recyclerView, int maxSelect) {
        this.maxSelect = maxSelect;
        if (mImagesData.size() != 0) {
            mImagesData.clear();
        }
        // mAllData is never filled in this class, so its size is 0 and the button goes in at index
        // 0 of the emptied list.
        mImagesData.add(mAllData.size(), new FileEntity(R.drawable.icon_photograph));
        initRecycler(recyclerView, mContext);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Leaves the image list holding only the button when isNew is true, or empty otherwise, and
     * always empties the file list.
     */
    private void clear() {
        mImagesData.clear();
        mFilesData.clear();
        if (isNew) {
            mImagesData.add(new FileEntity(R.drawable.icon_photograph));
        }
    }

    private void initFile(RecyclerView recyclerView) {
        mFileAdapter = new FileAdapter(mFilesData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mFileAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        mFileAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            if (view.getId() == com.tencent.qcloud.R.id.delete) {
                deleteFile(mFilesData.get(position));
            }
        }));

        mFileAdapter.setOnItemClickListener(((adapter, view, position) -> {
            FileEntity entity = mFilesData.get(position);
            // The download dialog opens only when the url is a String and the context is a
            // FragmentActivity; otherwise the tap does nothing.
            if (entity.getFileUrl() instanceof String && mContext instanceof FragmentActivity) {
                DialogDownloadMessage.newInstance((String) entity.getFileUrl(), entity.name)
                        .show((((FragmentActivity) mContext)).getSupportFragmentManager(), "DialogDownloadMessage");
            }
        }));
    }

    private void initRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mImageAdapter = new PictureAdapter(mImagesData);
        recyclerView.setNestedScrollingEnabled(false);

        mImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 最后一项为添加按钮（source 4）
            if (position == mImagesData.size() - 1 &&
                    mImagesData.get(position).getSource() == 4) {
                // Without the option turned on or a positive contract id, the local album picker
                // opens directly.
                if (isOptionalAlum && contract > 0) {
                    selectAlbumType();
                } else {
                    openCamera(context, adapter);
                }
            } else {
                try {
                    // A non-String url fails this cast and lands in the catch, which shows a toast
                    // instead of opening the viewer.
                    String e = (String) mImagesData.get(position).getFileUrl();
                    ARouter.getInstance()
                            .build("/App/BigPicture")
                            .withString("name", "查看文件")
                            .withString("imgurl", e).navigation();
                } catch (Exception e) {
                    ToastUtils.showShort("未知错误，无法查看");
                    e.printStackTrace();
                }
            }
        });

        mImageAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            FileEntity file = mImageAdapter.getItem(position);
            if (view.getId() == com.tencent.qcloud.R.id.delete) {
                deleteFile(file);
            }
        }));
        recyclerView.setAdapter(mImageAdapter);
    }

    //选择相册类型
    private void selectAlbumType() {
        DialogUtils.getInstance().showListDialog(mContext, new String[]{"本地相册", "共享相册"},
                (dialog, which) -> {
                    // Choice 0 opens the local picker; any other starts the shared-album screen
                    // for a result with requestCode, and only when the context is an Activity.
                    if (which == 0) {
                        openCamera(mContext, mImageAdapter);
                    } else {
                        if (mContext instanceof Activity) {
                            ARouter.getInstance()
                                    .build("/App/SelectAlbumImage")
                                    .withInt("ContractId", contract)
                                    .navigation(((Activity) mContext), requestCode);
                        }
                    }
                });
    }

    /**
     * Other sources, such as the add button (4), match neither branch and nothing happens.
     */
    private void deleteFile(FileEntity file) {
        // source 1、3 直接本地移除，source 2 需确认后删除网络文件
        if (file.getSource() == 1 || file.getSource() == 3) {
            if (mImagesData.contains(file)) {
                mImagesData.remove(file);
                mImageAdapter.notifyDataSetChanged();
            }
            if (mFilesData.contains(file)) {
                mFilesData.remove(file);
                mFileAdapter.notifyDataSetChanged();
            }
        } else if (file.getSource() == 2) {
            DialogUtils.getInstance().showWarningDialog(ActivityUtils.getTopActivity(), mContext.getString(R.string.point), mContext.getString(R.string.areYouSureToDeleteTheNetworkFile), new MyDialogOnClickListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    removeNetworkFile(file);
                }
            });
        }
    }

    private void removeNetworkFile(FileEntity entity) {
        if (fileModel == null) {
            return;
        }
        // The id is sent both as a string and as an int; on success only an Integer reqType
        // triggers removal, and the entity is then looked up by that id rather than by reference.
        fileModel.removeFiles(entity.id + "", entity.id, new OnHttpSuccessListener() {
            @Override
            public void onSuccess(Object reqType, String json) {
                if (reqType instanceof Integer) {
                    int id = (int) reqType;
                    removeFile(id);
                }
            }
        });
    }

    private void removeFile(int id) {
        // Each loop breaks right after its remove, so the for-each never continues over the
        // changed list; only the first matching entry per list goes.
        for (FileEntity file : mImagesData) {
            if (file.id == id) {
                mImagesData.remove(file);
                mImageAdapter.notifyDataSetChanged();
                break;
            }
        }
        for (FileEntity file : mFilesData) {
            if (file.id == id) {
                mFilesData.remove(file);
                mFileAdapter.notifyDataSetChanged();
                break;
            }
        }
        changeUi();
    }

    //设置合同id
    public void setContract(int id) {
        // On a new contract id, source 3 entries are dropped from both lists by removing them
        // through the Iterator while scanning; the adapters must exist, so init has to have run.
        // Setting the same id again does nothing.
        if (contract != id) {
            Iterator<FileEntity> iterator = mImagesData.iterator();
            while (iterator.hasNext()) {
                FileEntity next = iterator.next();
                if (next.getSource() == 3) {
                    iterator.remove();
                }
            }
            Iterator<FileEntity> iterator1 = mFilesData.iterator();
            while (iterator1.hasNext()) {
                FileEntity next = iterator1.next();
                if (next.getSource() == 3) {
                    iterator1.remove();
                }
            }
            mImageAdapter.notifyDataSetChanged();
            mFileAdapter.notifyDataSetChanged();
            contract = id;
        }
    }

    /**
     * Resets both lists, keeping the button if isNew, before adding, unlike addData alone, which
     * appends.
     */
    public void setNewInstance(List<FileEntity> entity) {
        clear();
        this.addData(entity);
    }

    public void addData(List<FileEntity> entity) {
        if (entity != null) {
            for (FileEntity file : entity) {
                // Matching ignores case, so "JPG" counts as an image; getPostfix must not return
                // null.
                String str = file.getPostfix().toLowerCase();
                if ("jpg".equals(str)
                        || "png".equals(str)
                        || "jpeg".equals(str)
                        || "gif".equals(str)) {
                    // Images go to index 0, ahead of the button at the end, which reverses their
                    // order: adding a.jpg then b.png gives [b.png, a.jpg, button].
                    mImagesData.add(0, file);
                } else {
                    mFilesData.add(file);
                }
            }
            mImageAdapter.notifyDataSetChanged();
            mFileAdapter.notifyDataSetChanged();
            changeUi();
        }
    }

    /**
     * 按后缀分到图片和文件列表
     *
     * @param entity
     * @param notEditable
     * @param isNew 为false时移除添加按钮
     */
    public void addData(List<FileEntity> entity, boolean notEditable, boolean isNew) {
        // isNew is stored before the split so checkAddButton can drop the button when it is false;
        // every entry gets the notEditable flag.
        this.isNew = isNew;
        if (entity != null) {
            for (FileEntity file : entity) {
                file.notEditable = notEditable;
                String str = file.getPostfix().toLowerCase();
                if ("jpg".equals(str)
                        || "png".equals(str)
                        || "jpeg".equals(str)
                        || "gif".equals(str)) {
                    mImagesData.add(0, file);
                } else {
                    mFilesData.add(file);
                }
            }
            checkAddButton();
            mImageAdapter.notifyDataSetChanged();
            mFileAdapter.notifyDataSetChanged();
            changeUi();
        }
    }

    private void checkAddButton() {
        if (!isNew) {
            Iterator<FileEntity> iterator = mImagesData.iterator();
            while (iterator.hasNext()) {
                FileEntity next = iterator.next();
                if (next.getSource() == 4) {
                    iterator.remove();
                }
            }
        }
    }

    private void changeUi() {
        // && binds tighter than ||, so this reads (fileView != null && mFilesData == null) ||
        // mFilesData.isEmpty(); the file title is hidden when the file list is empty and shown
        // otherwise, and fileView must already be set.
        if (fileView != null && mFilesData == null || mFilesData.isEmpty()) {
            fileView.findViewById(R.id.tv_file_title).setVisibility(View.GONE);
        } else {
            fileView.findViewById(R.id.tv_file_title).setVisibility(View.VISIBLE);
        }
    }

    private void openCamera(Context context, BaseQuickAdapter adapter) {
        // One entry is the add button, so it is subtracted: with maxSelect 9 and four images plus
        // the button, size is 5 and count is 9 - 4 = 5.
        int count = maxSelect - (mImagesData.size() - 1);
        if (count == 0) {
            ToastUtils.showShort("您只能选择" + maxSelect + "张图片");
            return;
        }
        Album.image(context)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(count)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (mImagesData == null && mImagesData.size() < 1) {
                            return;
                        }
                        boolean flag = true;
                        for (AlbumFile file : result) {
                            // The limit is 5 * 1024 * 1024 = 5242880 bytes; a larger file is
                            // skipped while the rest are still added, and one toast reports it
                            // after the loop.
                            if (file.getSize() > 1024 * 1024 * 5) {
                                flag = false;
                                continue;
                            }
                            // Inserting at size - 1 keeps the add button last.
                            mImagesData.add(mImagesData.size() - 1, new FileEntity(file.getPath()));
                        }
                        if (!flag) {
                            ToastUtils.showShort("上传图片不能大于5M,请调整后重新上传！");
                        }
                        adapter.notifyDataSetChanged();
                        // The listener is told after each picker result, even when every file was
                        // skipped.
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAddImage();
                        }
                    }
                })
                .start();
    }

    @SuppressWarnings("unchecked")
    public void receiveResult(int requestCode, int resultCode, Intent intent) {
        // IntentConstant.SELECT_ALBUM_IMAGES is the result code that marks a shared-album selection.
        if (this.requestCode == requestCode && intent != null && resultCode == IntentConstant.SELECT_ALBUM_IMAGES) {
            try {
                // The extra is cast without a check; a wrong type or a missing extra throws inside
                // the try and is only printed.
                List<AlbumEntity> images = (List<AlbumEntity>) intent.getSerializableExtra("Images");
                List<FileEntity> temp = new ArrayList<>();
                for (AlbumEntity entity : images) {
                    temp.add(new FileEntity(entity.id, entity.key));
                }
                // The picks go just before the last entry, which keeps the add button at the end.
                mImagesData.addAll(mImagesData.size() - 1, temp);
                mImageAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the Intent version, for a list already read out, for example through getIntentData.
     */
    public void receiveResult(int requestCode, int resultCode, List<AlbumEntity> images) {
        if (this.requestCode == requestCode && images != null && resultCode == IntentConstant.SELECT_ALBUM_IMAGES) {
            try {
                List<FileEntity> temp = new ArrayList<>();
                for (AlbumEntity entity : images) {
                    temp.add(new FileEntity(entity.id, entity.key));
                }
                mImagesData.addAll(mImagesData.size() - 1, temp);
                mImageAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Never returns null: a missing extra, a failing cast or a null intent, whose
     * NullPointerException is caught, all give an empty list.
     */
    public static List<AlbumEntity> getIntentData(Intent intent) {
        List<AlbumEntity> arrayList = null;
        try {
            arrayList = (List<AlbumEntity>) intent.getSerializableExtra("Images");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (arrayList != null) {
            return arrayList;
        }
        return new ArrayList<>();
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        mOnDataChangeListener = listener;
    }

    public interface OnDataChangeListener {
        void onAddImage();
    }

    public List<String> getPaths() {
        ArrayList<String> data = new ArrayList<>();
        for (FileEntity file : mImagesData) {
            // Only source 1 entries with a non-empty SDpath count; entries of other sources, the
            // button included, are left out.
            if (file.getSource() == 1) {
                String path = file.SDpath;
                if (!TextUtils.isEmpty(path)) {
                    data.add(path);
                }
            }
        }
        return data;
    }

    public String getSharePictures() {
        StringBuilder data = new StringBuilder();
        for (FileEntity file : mImagesData) {
            // Joins ids of source 3 entries with an id above zero: ids 5 and 8 give "5,8", none
            // gives "", and the substring drops the trailing comma.
            if (file.getSource() == 3 && file.id > 0) {
                data.append(file.id).append(",");
            }
        }
        String str = data.toString();
        return TextUtils.isEmpty(str) ? "" : str.substring(0, str.length() - 1);
    }
}
