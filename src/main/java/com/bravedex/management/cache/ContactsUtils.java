/*
 * Caches IM contact members as a lazy singleton built from a contact tree stored in preferences
 * under ImContacts. synchronousUsers decodes that string, parses the groups and indexes each
 * member by IM user, by numeric id and by account. The getters load from preferences while their
 * map is empty. When even that leaves nothing, getContact starts a network fetch through IM_Model
 * and returns null. The response is then saved and re-indexed by onSaveData.
 */
package com.bravedex.management.cache;

import android.text.TextUtils;

import com.bravedex.management.common.http.OnHttpResponseListener;
import com.bravedex.management.entity.IMMemberEntity;
import com.bravedex.management.mvp.model.IM_Model;
import com.norbemex.baselibrary.utils.Preferences;
import com.solsaza.baselib.network.CommonResponse;
import com.norbemex.baselibrary.gson.GsonUtils;
import com.norbemex.baselibrary.utils.DataVerifyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsUtils extends BaseSPCache {
    private IM_Model imModel;
    private volatile static ContactsUtils singleton;

    private ContactsUtils() {
    }

    public static ContactsUtils getInstance() {
        if (singleton == null) {
            synchronized (ContactsUtils.class) {
                if (singleton == null) {
                    singleton = new ContactsUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * An empty cache, with nothing stored in preferences either, triggers a fetch and returns
     * null.
     */
    public IMMemberEntity.MembersEntity getContact(String imId) {
        // When data is cached, the lookup is by IM user, and an unknown imId also gives null.
        if (getContacts().size() == 0) {
            onSyscData();
            return null;
        } else {
            return getContacts().get(imId);
        }
    }

    public IMMemberEntity.MembersEntity getContact(String key, int imId) {
        if (TextUtils.isEmpty(key))
            return null;
        // Emptiness is judged by the IM-user map, and only the key UserId is served: key UserId
        // with imId 7 returns getContacts2().get(7), while any other key gives null.
        if (getContacts().size() == 0) {
            onSyscData();
            return null;
        } else {
            if (key.equals(USER_ID)) {
                return getContacts2().get(imId);
            }
            return null;
        }
    }

    /**
     * Keyed by getImUser, holding only members whose IM user is non-empty.
     */
    private Map<String, IMMemberEntity.MembersEntity> mCacheUsers = new HashMap<>();
    /**
     * Keyed by getId for every member.
     */
    private Map<Integer, IMMemberEntity.MembersEntity> mCacheUsers2 = new HashMap<>();
    /**
     * Keyed by account, for members whose account is non-empty.
     */
    private Map<String, IMMemberEntity.MembersEntity> mCacheUsers3 = new HashMap<>();

    private void synchronousUsers() {
        String ImContacts = Preferences.getInstance().getString("ImContacts", "");
        // When nothing is stored or the parse gives null, this returns early and keeps the maps as
        // they are.
        if (TextUtils.isEmpty(ImContacts))
            return;
        String data = DataVerifyUtils.decode(ImContacts).getData();
        List<IMMemberEntity> imMemberEntities = GsonUtils.GsonToList(data, IMMemberEntity.class);
        if (imMemberEntities == null)
            return;

        mCacheUsers.clear();
        for (IMMemberEntity item : imMemberEntities) {
            // Groups without a member list are skipped, and when a key repeats, the later member
            // is kept.
            if (item.getMembers() == null)
                continue;
            for (IMMemberEntity.MembersEntity member : item.getMembers()) {
                if (!TextUtils.isEmpty(member.getImUser()))
                    mCacheUsers.put(member.getImUser(), member);
                mCacheUsers2.put(member.getId(), member);
                if (!TextUtils.isEmpty(member.getAccount()))
                    mCacheUsers3.put(member.getAccount(), member);
            }
        }
    }

    public Map<String, IMMemberEntity.MembersEntity> getContacts() {
        // Loads from preferences while the map is empty; afterwards the maps refresh
        // through onSaveData.
        if (mCacheUsers.isEmpty())
            synchronousUsers();
        return mCacheUsers;
    }

    public Map<Integer, IMMemberEntity.MembersEntity> getContacts2() {
        if (mCacheUsers2.isEmpty())
            synchronousUsers();
        return mCacheUsers2;
    }

    public static final String USER_ID = "UserId";

    /**
     * Returns an empty string, never null, when the contact is missing or the cache is still
     * empty.
     */
    public String getContactName(String imId) {
        IMMemberEntity.MembersEntity contact = getContact(imId);
        if (contact != null)
            return contact.getName();
        return "";
    }
    @Override
    public void onSyscData() {
        // A new model is made on each call, and the maps fill only when a response that passes
        // verification2 arrives.
        imModel = new IM_Model();
        imModel.getContactTreeModel(new OnHttpResponseListener() {
            @Override
            public void onResponse(Object bean, CommonResponse commonResponse) {
                String data = commonResponse.getBody();
                if (!DataVerifyUtils.verification2(data))
                    return;
                onSaveData(data);
            }
        });
    }
    @Override
    public void onSaveData(String data) {
        Preferences.getInstance().putString("ImContacts", data);
        // Re-indexes from the string that was just stored.
        synchronousUsers();
    }
}
