package android.approvalprocess.ui.activityui.WarehouseReview;

import android.approvalprocess.R;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.approvalprocess.presenter.Impl.FileUploadPresenterImpl;
import android.approvalprocess.ui.activityui.ImageGallyActivity;
import android.approvalprocess.view.IFileUploadView;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.ConvertUtils;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.library.util.ToastUtils;
import com.android.library.widget.pictureselector.GlideEngine;
import com.android.library.widget.pictureselector.MeOnPermissionDescriptionListener;
import com.android.library.widget.pictureselector.onPictureSelectorCallBackListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 考察单联系人: edits one contact of a warehouse review (post, name, phone and up to four photos
 * uploaded into the contact's folder). The contact to edit comes in "COMMON"; without it a new
 * contact gets a new folder ID. Save returns the contact under "COMMON" with RESULT_OK.
 */
public class SelectContactUserActivity extends BaseActivity<FileUploadPresenterImpl> implements IFileUploadView {

    private final String SELECT_EMPTY_IMAGE = "SELECT_EMPTY_IMAGE";
    /**
     * 照片最大数
     */
    private final int PAGE_PICK_SIZE = 4;

    EditText post, name, mobile;
    TagFlowLayout imagell;
    WarehouseReviewDetailResult.EntityBean.ContactsBean bean;
    /**
     * The contact's photos; local paths until their upload comes back, then server entries.
     */
    List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> imageList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_contact_user;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("联系人");
        post = findViewById(R.id.post);
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        imagell = findViewById(R.id.imagell);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            bean = extras.getParcelable("COMMON");
        if (bean == null) {
            bean = new WarehouseReviewDetailResult.EntityBean.ContactsBean();
            bean.setID("");
        }
        // The caller matches returned contacts by folder, so every contact needs one.
        if (TextUtils.isEmpty(bean.getFolder()))
            bean.setFolder(UUID.randomUUID().toString());
        post.setText(bean.getPost());
        name.setText(bean.getName());
        mobile.setText(bean.getMobile());
        if (bean.getFolderImages() != null)
            imageList.addAll(bean.getFolderImages());
        setSelectImageView();
    }

    private void setSelectImageView() {
        List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> tiles = new ArrayList<>(imageList);
        // One add tile goes last while there is room for more photos.
        if (tiles.size() < PAGE_PICK_SIZE) {
            WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean empty = new WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean();
            empty.setFileID(SELECT_EMPTY_IMAGE);
            empty.setFileURL(SELECT_EMPTY_IMAGE);
            empty.setFileName(SELECT_EMPTY_IMAGE);
            tiles.add(empty);
        }
        imagell.setAdapter(new TagAdapter<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean>(tiles) {
            @Override
            public View getView(FlowLayout parent, int position, WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean fileBean) {
                View view = getLayoutInflater().inflate(R.layout.image_select_item, imagell, false);
                view.setTag(fileBean);
                ImageView image = view.findViewById(R.id.img);
                ImageView del = view.findViewById(R.id.del);
                del.setTag(fileBean);
                del.setOnClickListener(onClickListener);
                image.setTag(R.id.tag_key, position);
                String url;
                if (TextUtils.equals(fileBean.getFileID(), SELECT_EMPTY_IMAGE)) {
                    del.setVisibility(View.GONE);
                    url = "drawable://" + R.mipmap.jdd;
                } else {
                    image.setOnClickListener(onClickListener);
                    url = fileBean.getFileURL().startsWith("http") ? fileBean.getFileURL() : "file://" + fileBean.getFileURL();
                }
                ImageLoader.getInstance().displayImage(url, image, new ImageSize(120, 120));
                return view;
            }
        });
        imagell.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean tagBean =
                        (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean) ((TagView) view).getChildAt(0).getTag();
                if (TextUtils.equals(tagBean.getFileID(), SELECT_EMPTY_IMAGE))
                    pickImages();
                return false;
            }
        });
    }

    /**
     * 打开相册: the picked files show at once and are uploaded into the contact's folder.
     */
    private void pickImages() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(PAGE_PICK_SIZE - imageList.size())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .forResult(new onPictureSelectorCallBackListener() {
                    @Override
                    public void onSuccess(List<String> files) {
                        for (String file : files) {
                            WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean fileBean = new WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean();
                            fileBean.setFileURL(file);
                            fileBean.setFileID(file);
                            fileBean.setFileName(file);
                            imageList.add(fileBean);
                        }
                        setSelectImageView();
                        mPresenter.FileUpload(files, bean.getFolder());
                    }
                });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.del) {
                // Removed from the list in deleteSuccess, once the server has deleted the file.
                WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean fileBean = (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean) v.getTag();
                mPresenter.FileDelete(fileBean.getFileID());
            } else if (id == R.id.img) {
                ArrayList<String> urls = new ArrayList<>();
                for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item : imageList)
                    urls.add(item.getFileURL());
                Intent intent = new Intent(SelectContactUserActivity.this, ImageGallyActivity.class);
                intent.putExtra("ID", ConvertUtils.toInt(v.getTag(R.id.tag_key)));
                intent.putStringArrayListExtra("COMMON", urls);
                startActivity(intent);
            }
        }
    };

    @Override
    public void setUploadImage(List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> fileList, String folderID) {
        // The uploaded entries replace the local previews.
        List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> netList = new ArrayList<>();
        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item : imageList) {
            if (item.getFileURL().startsWith("http"))
                netList.add(item);
        }
        imageList.clear();
        imageList.addAll(netList);
        imageList.addAll(fileList);
        setSelectImageView();
    }

    @Override
    public void deleteSuccess(String fileID) {
        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean item : imageList) {
            if (TextUtils.equals(item.getFileID(), fileID)) {
                imageList.remove(item);
                break;
            }
        }
        setSelectImageView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String strName = name.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            ToastUtils.LongToast(getApplicationContext(), "请填写姓名");
            return;
        }
        bean.setName(strName);
        bean.setPost(post.getText().toString().trim());
        bean.setMobile(mobile.getText().toString().trim());
        // Only uploaded photos go back; a picked file whose upload failed has no server entry.
        List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> images = new ArrayList<>();
        for (WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean image : imageList) {
            if (image.getFileURL().startsWith("http"))
                images.add(image);
        }
        bean.setFolderImages(images);
        Intent intent = new Intent();
        intent.putExtra("COMMON", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
