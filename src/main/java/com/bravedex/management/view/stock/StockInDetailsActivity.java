package com.bravedex.management.view.stock;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravedex.management.R;
import com.bravedex.management.adpter.FieldworkGridAdapter;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.mvp.BasePresenter;
import com.bravedex.management.entity.PictureEntity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class StockInDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRv;
    private RecyclerView mPhotos;
    private ArrayList<PictureEntity> data;
    private FieldworkGridAdapter adapter;

    @Override
    public int setLayID() {
        return R.layout.activity_stock_in_details;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used for this screen.
        return null;
    }

    @Override
    public void todo() {
        initView();
    }


    public void initView() {

        mPhotos = findViewById(R.id.photos);
        mPhotos.setOnClickListener(this);

        data = new ArrayList<>();
        // The placeholder goes at the end, and both the click handler and the picker result find
        // it at data.size() - 1.
        data.add(data.size(), new PictureEntity("", R.drawable.icon_photograph));

        mPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FieldworkGridAdapter(data);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last cell opens the picker: with three photos plus the placeholder the
                // size is 4, so position 3 triggers it.
                if (position == data.size() - 1) {
                    openCamera();
                }
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete id is read from the com.tencent.qcloud R class, and the bounds check
                // ignores stale positions.
                if (view.getId() == com.tencent.qcloud.R.id.delete) {
                    if (data.size() > position) {
                        data.remove(position);
                        // notifyItemRemoved moves later items down one position, which keeps
                        // adapter positions in step with data.
                        adapter.notifyItemRemoved(position);
                    }
                }
            }
        });

        mPhotos.setAdapter(adapter);



    }

    /**
     * 打开相机拍照
     */
    public void openCamera() {
        // Allows multiple choice, offers the camera and caps each pick at nine files; the cap does
        // not count photos already in data.
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(9)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (data == null && data.size() < 1) return;
                        for (int i = 0; i < result.size(); i++) {
                            // Inserting at size - 1 keeps the placeholder last: [P] with picks A
                            // and B becomes [A, P] and then [A, B, P].
                            data.add(data.size() - 1, new PictureEntity(result.get(i).getPath(), 0));
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
                .start();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }

}
