/*
 * Entry activity that receives WeChat SDK callbacks through WeChatShare.api. A successful
 * authorization response is routed by its state string. The login state sends the code to UserApi
 * and passes the returned login data to the callback held in ServiceHolder. The bind state sends
 * the code to the bind request. Any other response finishes the activity at once, and both request
 * paths finish it on failure.
 */
package com.quatatix.smart.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.api.ResponseCallback;

import app.api.UserApi;

import app.common.ui.WeChatShare;

import app.config.ServiceHolder;

import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LoginBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // handleIntent passes the incoming intent to onReq or onResp on this activity. onNewIntent
    // repeats this when the activity is already running and receives a new intent.
    WeChatShare.api.handleIntent(getIntent(), this);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    WeChatShare.api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {

  }

  @Override
  public void onResp(BaseResp resp) {
    // Only an OK result that is an authorization response goes on. Cancelled, denied or other
    // response types fall through to finish.
    if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
      SendAuth.Resp infoResp = (SendAuth.Resp) resp;
      if (infoResp.state.equals("wechat_login_smart")) {
        // 获取的临时凭证
        String code = infoResp.code;
        // 登录
        if (!TextUtils.isEmpty(code)) {
          loginWithWechat(code);
          // Returning keeps the activity open while the request runs, and its callbacks finish it.
          // A login response with an empty code falls through and finishes instead.
          return;
        }
      } else if (infoResp.state.equals("wechat_bind_smart") && !TextUtils.isEmpty(infoResp.code)) {
        bindWechat(infoResp.code);
        return;
      }
    }

    finish();
  }


  public final void loginWithWechat(String code) {
    // 访问接口
    UserApi.loginWithWechat(code, new ResponseCallback<BaseResponse<LoginBean>>() {
      @Override
      public void onSuccess(BaseResponse<LoginBean> response) {
        LoginBean loginBean = response.getData();
        if (loginBean != null) {
          // The activity is not finished here. The registered callback saves the login and routes
          // onward from this activity.
          ServiceHolder.getService().onLogin(WXEntryActivity.this, loginBean);
        } else {
          // 关闭页面
          WXEntryActivity.this.finish();
        }
      }

      @Override
      public void onFailure(int errorCode, String message) {
        // The toast uses the application context because this activity finishes on the next line.
        ToastUtil.showToast(WXEntryActivity.this.getApplication(), message);
        WXEntryActivity.this.finish();
      }
    });
  }

  public final void bindWechat(String code) {
    // 访问接口
    UserApi.bindWechat(code, new ResponseCallback<BaseResponse<Boolean>>() {
      @Override
      public void onSuccess(BaseResponse<Boolean> response) {
        // The activity finishes on success whatever Boolean value the response carries.
        WXEntryActivity.this.finish();
      }

      @Override
      public void onFailure(int errorCode, String message) {
        ToastUtil.showToast(WXEntryActivity.this.getApplication(), message);
        WXEntryActivity.this.finish();
      }
    });
  }
}
