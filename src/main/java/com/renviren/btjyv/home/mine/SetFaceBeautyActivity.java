/*
 * Hosts a camera preview rendered through FaceUnity with a face-beauty control panel, and switches
 * the blur mode of the FURenderKit instance between two settings according to the first beauty
 * parameter. initView binds a new FaceBeautyDataFactory to the control view. initData builds the
 * CameraRenderer, whose callbacks read ProofState.faceCount to enable beauty and refresh the blur
 * mode. The pause, resume and destroy callbacks are forwarded to that renderer, and the
 * surface-destroyed callback releases the render kit. onResume depends on initView and initData
 * having already assigned beautyDataFactory and cameraRenderer.
 */
package com.renviren.btjyv.home.mine;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.renderer.CameraRenderer;
import com.faceunity.nama.control.FaceBeautyControlView;
import com.faceunity.nama.data.FaceBeautyDataFactory;

import lib.beauty.core.render.FrameData;
import lib.beauty.core.render.FrameParams;
import lib.beauty.core.render.FaceStatus;
import lib.beauty.core.render.RendererConfig;
import lib.beauty.core.param.BeautyParams;
import lib.beauty.core.callback.RenderCallback;
import lib.beauty.state.ProofState;
import app.statusbar.StatusBarUtils;

public class SetFaceBeautyActivity  extends BaseActivity {

    /**
     * Obtained through getInstance when the activity is constructed. applyBeautyLevel changes its
     * face beauty settings, and onSurfaceDestroyed releases it.
     */
    public FURenderKit renderKit = FURenderKit.getInstance();
    /**
     * Only index 0 is read here, to choose the blur mode. The face count and enabled flag are
     * written in onPreviewStart.
     */
    public BeautyParams beautyParams = BeautyParams.create();
    /**
     * Assigned in initData. onPause, onResume and onDestroy dereference it without a null check.
     */
    public CameraRenderer cameraRenderer;
    /**
     * Assigned inside initView's bind call and bound to the current renderer again on every
     * onResume.
     */
    public FaceBeautyDataFactory beautyDataFactory;

    /**
     * 在人脸状态回调中刷新渲染设置
     */
    public static void refreshBeautyLevel(SetFaceBeautyActivity context) {
        // Delegates to the private applyBeautyLevel of the given activity, so a null argument
        // throws NullPointerException.
        context.applyBeautyLevel();
    }

    /**
     * 根据第一项美颜参数的取值切换 FURenderKit 的设置
     */
    private void applyBeautyLevel() {
        // 0.95 is the cut-off. For example, 0.95 or 1.0 selects blur type 3 with the mask enabled,
        // while 0.5 selects blur type 2 with the mask disabled.
        double value = beautyParams.getValue(0);

        if (value >= 0.95) {
            if (renderKit != null) {
                // The kit is written only when the current blur type differs, so repeated
                // face-status callbacks at the same level change nothing. A null face beauty
                // object leaves the kit untouched.
                if (renderKit.getFaceBeauty() != null && renderKit.getFaceBeauty().getBlurType() != 3) {
                    renderKit.getFaceBeauty().setBlurType(3);
                    renderKit.getFaceBeauty().setEnableBlurUseMask(true);
                }
            }
        } else {
            if (renderKit != null) {
                if (renderKit.getFaceBeauty() != null && renderKit.getFaceBeauty().getBlurType() != 2) {
                    renderKit.getFaceBeauty().setBlurType(2);
                    renderKit.getFaceBeauty().setEnableBlurUseMask(false);
                }
            }
        }
    }

  /**
   * Always returns FACE_PROCESSOR, so the processor check in onFaceStatus always passes and only
   * faceCount decides.
   */
  public FUAIProcessorEnum getProcessorType() {
        return FUAIProcessorEnum.FACE_PROCESSOR;
    }

  @Override
  public int onCreate() {
        return R.layout.activity_set_facebeauty;
    }

    @Override
    public void initView() {
      StatusBarUtils.setTransparentStatusBar(this);
      StatusBarUtils.setStatusBarStyleForActivity(this, true,true);

        //状态栏占位视图的高度设为状态栏高度
        View view_statusbar  = findViewById(R.id.view_statusbar);
        // Sizes the placeholder to the status bar height so content starts below the transparent
        // status bar.
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));

      FaceBeautyControlView faceBeautyControlView = this.findViewById(R.id.fbcv_face_beauty);
        // The field is assigned inside the same expression, and onResume later relies on it.
        faceBeautyControlView.bindDataFactory(this.beautyDataFactory = new FaceBeautyDataFactory());
    }

    @Override
    public void initData() {
        // Uses the GL surface from the layout and a default RendererConfig. onSurfaceCreated,
        // onFrame and onSurfaceChanged do nothing.
        cameraRenderer = new CameraRenderer((GLSurfaceView) findViewById(R.id.gl_surface), new RendererConfig(), new RenderCallback() {

            @Override
            public void onSurfaceCreated() {
            }

            @Override
            public void onFrame(@NonNull FrameData frameData, @NonNull FrameParams frameParams) {

            }

            @Override
            public void onPreviewStart() {

                // Copies the face count when the preview starts. Beauty is switched on only when
                // the count exceeds 1 and is never switched off here.
                beautyParams.setFaceCount(ProofState.faceCount);

                if (ProofState.faceCount > 1) {
                    beautyParams.setBeautyEnabled(true);
                }
            }

            @Override
            public void onSurfaceChanged(int i, int i1) {

            }

            @Override
            public void onFaceStatus(@Nullable FaceStatus faceStatus) {

                // Recomputes the blur mode on each face-status callback while faceCount is above
                // 1. With 0 or 1 faces nothing changes.
                if (ProofState.faceCount > 1 && getProcessorType() == FUAIProcessorEnum.FACE_PROCESSOR) {
                    refreshBeautyLevel(SetFaceBeautyActivity.this);
                }

            }

            @Override
            public void onSurfaceDestroyed() {
                // The renderKit field is not cleared, so it still refers to the released instance
                // afterwards.
                SetFaceBeautyActivity.this.renderKit.release();
            }

        });

    }

    @OnClick({
            R.id.back_iv
    })
    public void onViewClick(View view) {
        // Only back_iv is handled, and it closes the activity.
        int id = view.getId();
        switch (id){
            case R.id.back_iv:
                finish();
                break;
        }
    }

  @Override
    public void onDestroy() {
        // The renderer is torn down before the base class runs its own destroy logic.
        cameraRenderer.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraRenderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the beauty data to the current renderer before the camera renderer resumes.
        beautyDataFactory.bindCurrentRenderer();
        cameraRenderer.onResume();
    }
}
