/*
 * Shows one image full screen, either fetched from the network through ImageLoader or decoded from
 * a local file together with its rotation degree. onCreate reads the "isNet" and "image" extras,
 * binds views and calls showImage. For local images the save and delete areas both finish the
 * activity, and only delete returns RESULT_OK with a "delete" flag to the caller.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.util.ImageLoader;
import com.mitara.signinsteward.util.ImageUtil;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.view.SmartImageView;

public class ImageActivity extends Activity implements OnClickListener {
    private Bitmap bitmap;
    private SmartImageView imageView;
    private LinearLayout detailsLayout;
    private RelativeLayout saveLayout, deleteLayout;
    private boolean isNetImage;
    private String imagePath;
    private ImageLoader imageLoader;

    /**
     * Passed to ImageLoader when a network image is shown.
     */
    private Handler imageHandler = new ImageHandler(this);

    /**
     * 绑定控件
     */
    private void bindViews() {
        detailsLayout = (LinearLayout) findViewById(R.id.ll_particulars);
        imageView = (SmartImageView) findViewById(R.id.iv_context);
        saveLayout = (RelativeLayout) findViewById(R.id.rl_sava_image);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete_image);
    }

    /**
     * 加载网络图片或本地图片
     */
    private void showImage() {
        // Network images show a wait dialog and hide the details bar, so they offer no save or
        // delete actions; the path is set as the view's tag before display is called.
        if (isNetImage) {
            imageLoader = new ImageLoader(imageHandler);
            // 显示载入框
            LoadingDialog.showWaitDialog(this, "正在加载图片，请稍候！");
            imageView.setTag(imagePath);
            imageLoader.display(imageView, null);
            detailsLayout.setVisibility(View.GONE);
        } else {
            // The degree from ImageUtil.readPictureDegree is passed to loadBitmap along with the
            // path.
            int degree = ImageUtil.readPictureDegree(imagePath);
            bitmap = AppState.photoHelper.loadBitmap(imagePath, degree);
            imageView.setImageBitmap(bitmap);
            saveLayout.setOnClickListener(this);
            deleteLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 保存图片
            case R.id.rl_sava_image:
                // Save only closes the screen, with no result set.
                finish();
                break;
            // 删除图片
            case R.id.rl_delete_image:
                Intent intent = new Intent();
                // The caller receives RESULT_OK with "delete" set to true.
                intent.putExtra("delete", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        Intent intent = getIntent();
        // Both extras must be present: unboxing a missing "isNet" throws NullPointerException.
        isNetImage = (Boolean) intent.getExtras().get("isNet");
        imagePath = (String) intent.getExtras().get("image");
        bindViews();
        showImage();
    }
}
