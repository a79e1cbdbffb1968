/*
 * Sets up process-wide state when the app starts. It keeps the instance and a main-thread handler
 * in static fields, then initializes config, crash reporting, HTTP and the service layer. Next it
 * loads the saved account and either registers the device for push or starts the news-pulling
 * service. Finally it fetches server notifications on a background thread. The response callback
 * saves a notification only if its id is new and then broadcasts it. A static bitmap slot lets
 * components hand one Bitmap to each other through the get, set and recycle methods.
 */
package com.meltavex.finance.android.activity.base;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.push.FinanceTalkManager;
import com.meltavex.finance.android.service.PullUnloginNewsService;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.service.UploadCrashLogService;
import com.meltavex.finance.android.utils.LogU;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.utils.log.CrashHandlerService;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.CrashInfoInterface;
import com.meltavex.newnet.HttpManager;

public class FinanceApplication extends Application {
  /**
   * Created on the first onCreate and bound to the main looper, so anything posted to it runs on
   * the UI thread whichever thread posts it.
   */
  private static Handler mainHandler = null;

  private static Application currentApplication = null;

  /**
   * Single shared slot; whoever last stored a bitmap is expected to free it through recycleBitmap.
   */
  private static Bitmap bitmap = null;

  public static Bitmap getBitmap() {
    return bitmap;
  }

  /**
   * Returns null until onCreate has run.
   */
  public static synchronized Application getCurrentApplication() {
    return currentApplication;
  }
  
  /**
   * 回收图片内存
   * */
  public static void recycleBitmap(){
	  // An already-recycled bitmap is skipped. Clearing the field afterwards makes getBitmap
	  // return null, not a recycled bitmap.
	  if(bitmap != null && !bitmap.isRecycled()) {
		  bitmap.recycle();
          bitmap=null;
		}
  }

  public static void setBitmap(Bitmap bitmap) {
    // Overwrites the slot without recycling the previous bitmap.
    FinanceApplication.bitmap = bitmap;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    currentApplication = this;

    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    // AppConfig must be ready first, because AppInfo.init reads AppConfig.isFlagEnabled and the
    // crash detail below reads AppConfig.getFromId.
    AppConfig.init(this);
    AppInfo.init(this, AppConfig.isFlagEnabled());
    AppInfo.initCrashHandler(new CrashInfoInterface() {
      @Override
      public final String getCrashSummary() {
        return Methods.createCrashLogFileName();
      }

      @Override
      public final String getCrashDetail() {
        // Evaluated when a crash is reported, so it captures the fragment and fromId current at
        // that moment.
        return "fragment=" + BaseFragmentActivity.currentFragmentName + ", fromId="
            + AppConfig.getFromId();
      }
    });

    HttpManager.init(this);
    ServiceProvider.init(this);
    // HTTP and the service provider are initialized just above, so the upload service can use
    // them; it is started only when stored crash infos exist.
    if (AppInfo.getCrashInfos() != null) {
      startService(new Intent(this, UploadCrashLogService.class));
    }

    SettingManager.getInstance().setShowUpdateNoticeAtStart(false);
    UserInfo.getInstance().loadAccount(this);

    // The account must be loaded first, because this branch depends on it.
    if (UserInfo.getInstance().isDefaultAccount()) {
      FinanceTalkManager.getInstance();
      FinanceTalkManager.registerDevice(this);
    } else {
      startService(new Intent(this, PullUnloginNewsService.class));
    }

    Logger.settings("HttpProviderWrapper").setLogLevel(Log.DEBUG).setInterval(2);

    if (SettingManager.getInstance().isLogCatch()) {
      SettingManager.getInstance().setLogCatch(true);
      Intent service = new Intent(this, CrashHandlerService.class);
      service.setFlags(Service.START_STICKY);
      startService(service);
    }

    // The network call runs off the main thread so onCreate is not blocked. The callback is a
    // field initializer, so it already exists when this thread starts.
    new Thread(new Runnable() {
      public void run() {
        ServiceProvider.getNotifies(serverNotificationResponse);
      }
    }).start();

  }

  INetResponse serverNotificationResponse = new INetResponse() {
    @Override
    public final void onResponse(final INetRequest request, final JsonValue response) {

      JsonObject rootObject = (JsonObject) response;

      LogU.verbose("FinanceApplication", "mFetchServerNotificationResp",
          "return json: %s", rootObject != null ? rootObject.toJsonString() : "");
      // Stops with a log entry when the reply is missing or handleError reports a failure; nothing
      // is saved or broadcast.
      if (rootObject == null || !ServiceError.handleError(rootObject, false)) {
        if (rootObject == null) {
          LogU.error("FinanceApplication", "mFetchServerNotificationResp",
              "the return from server is invalid. json is null.");
        } else {

          LogU.error("FinanceApplication", "mFetchServerNotificationResp",
              "the return from server indicates error. error code: (%d),  error message: (%s).",
              ServiceError.getErrorCode(rootObject), ServiceError.getErrorMessage(rootObject));
        }
        return;
      }

      JsonArray jsonArray = rootObject.getJsonArray("notifies");
      JsonObject notification = null;
      // Only the first entry of "notifies" is looked at. A missing or empty array leaves null for
      // the validity check.
      if (jsonArray != null && jsonArray.size() > 0) {
        notification = (JsonObject) jsonArray.get(0);
      }
      if (SettingManager.isValidNotification(notification)) {

        // a notification is new unless it carries the same id as the last saved one
        boolean isNew = true;

        // A missing id reads as -1, and any negative id skips the comparison, so such a
        // notification always counts as new. Example: saved id 42 and new id 42 means it is
        // dropped; new id 43 means it is saved and broadcast.
        long notifyId = notification.getNum("notifyId", -1L);
        if (notifyId >= 0) {

          JsonObject lastServerNotification = SettingManager.getInstance().getLastServerNotification();
          if (lastServerNotification != null
              && lastServerNotification.getNum("notifyId", -1L) == notifyId) {
            isNew = false;
          }
        }

        if (!isNew) {
          return;
        }
        // Saving it here makes the next fetch that returns the same id stop at the isNew check.
        SettingManager.getInstance().saveServerNotification(notification);
        Intent newIntent = new Intent(
            "com.meltavex.finance.android.ACTION_NEW_SERVER_NOTIFICATION_RECEIVED");
        newIntent.putExtra("jsonServerNotification", notification.toJsonString());
        sendBroadcast(newIntent);
      } else {
        LogU.error("FinanceApplication", "mFetchServerNotificationResp",
            "the return from server is invalid. ");
      }
    }
  };

}
