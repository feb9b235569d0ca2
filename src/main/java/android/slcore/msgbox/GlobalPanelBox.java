/*
 * Lets a subclass show a BaseGlobalBox. show copies the entity, the content view and a forwarding
 * button callback into BaseGlobalBox's static fields, then starts that activity for a result with
 * a fixed request code, which finish uses to close it. setContentView must be called before show,
 * since show copies whatever view is set at that moment.
 */
package android.slcore.msgbox;

import android.app.Activity;
import android.content.Intent;
import android.slcore.entitys.GlobalPanelEntity;
import android.slcore.enums.MsgBoxButtonEnum;
import android.view.View;

/*
 * 全局消息弹窗 基于自定义面板形式显示
 * if you want create global msgbox，you must new a GlobalPanelBox extend this class
 */

public abstract class GlobalPanelBox
{
    private GlobalPanelEntity gpe = new GlobalPanelEntity();

    private View currcontentview = null;

    private int FINISH_REQUEST_CODE = 23549;

    public GlobalPanelBox(GlobalPanelEntity gpeentity)
    {
        this.gpe = gpeentity;
    }

    /**
     * 初始化消息框对象 提供外部自定义消息框内容
     * 必须调用 须在show方法之前调用
     */
    public void setContentView(View view)
    {
        currcontentview = view;
    }

    /**
     * 消息框是否完全销毁，默认为true
     */
    public void isFinishBox(Boolean isfinish)
    {
        // Sets a static flag shared by every box; it holds until changed again or until finish
        // resets it to true.
        BaseGlobalBox.isfinishmsgbox = isfinish;
    }

    /**
     * 初始化消息框对象，并实现消息框显示
     * 必须调用 它是显示消息框方法
     */
    public void show(Activity _currcontext)
    {
        //重新初始化gpeentity BaseGlobalBox callback
        BaseGlobalBox.gpeent = this.gpe;
        BaseGlobalBox.currcontentview = this.currcontentview;
        BaseGlobalBox.SetMsgCallback(new BaseGlobalBox.IMsgBoxCallback()
        {
            @Override
            public void MsgBoxCallback(MsgBoxButtonEnum msgenum)
            {
                buttonClickListening(msgenum);
            }
        });

        //显示全局消息框
        BaseGlobalBox.currcontext = _currcontext;
        Intent intent = new Intent();
        intent.setClass(_currcontext, BaseGlobalBox.class);
        // This request code matches the one finish passes to finishActivity.
        _currcontext.startActivityForResult(intent, FINISH_REQUEST_CODE);
    }

    /**
     * 手动销毁信息框
     */
    public void finish(Activity _currcontext)
    {
        BaseGlobalBox.isfinishmsgbox = true;
        _currcontext.finishActivity(FINISH_REQUEST_CODE);
    }

    /*
     * 消息框按钮点击回调函数
     */
    protected abstract void buttonClickListening(MsgBoxButtonEnum btnenum);
}
