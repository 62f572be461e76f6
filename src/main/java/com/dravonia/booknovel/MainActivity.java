/*
 * Flutter host activity that links Dart code to native code over one method channel. Each Dart
 * call either opens the native reader or reads or writes local state. Opening the reader passes
 * the login and book settings as intent extras and sets a global RxHttp hook that adds the login
 * values as headers to each request. Local state covers chapter rows in the GreenDao store, ad and
 * channel values in shared preferences, the install channel, the device OAID and an IPv6 address.
 * onCreate starts the asynchronous OAID lookup and forwards any tapped-notification payload in the
 * launch intent to Dart as "notifyclick".
 */
package com.dravonia.booknovel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.hume.readapk.HumeSDK;
import com.dravonia.MyApplication;
import com.dravonia.booknovel.dbUser.ChapterDbItem;
import com.dravonia.booknovel.dbUser.GreenDaoManager;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.google.gson.Gson;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

public class MainActivity extends FlutterActivity implements IIdentifierListener {
    private GreenDaoManager mGreenDaoManager;
    private Gson gson;
    /**
     * Must match the channel name the Dart side opens, or its calls reach no handler.
     */
    private static final String CHANNEL = "tenwen.com/Reader";
    /**
     * Keys read from the notification payload JSON in handleOpenClick.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private MethodChannel methodChannel;
    /**
     * Null until OnSupport runs; afterwards it holds the identifier, or an empty string when the
     * lookup fails.
     */
    private String oaid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGreenDaoManager = GreenDaoManager.getInstance();
        gson = new Gson();

        // The identifier arrives later through OnSupport, since this activity is passed as the
        // listener.
        MdidSdkHelper.InitSdk(MyApplication.getApplication().getApplicationContext(),true,this);

        // Looks for a notification tap in the launching intent; with no payload in data or extras
        // it returns without calling Dart.
        handleOpenClick(methodChannel,getIntent());
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL);
        methodChannel.setMethodCallHandler(
                (call, result) -> {
               // Dispatches on the method name; every branch answers result exactly once, and
               // unknown names get notImplemented.
               if(call.method.equals("openReader")){
                   if( call.arguments() != null){
                       String ver = call.argument("ver");
                       String token = call.argument("token");
                       String phone = call.argument("phone");
                       String verCode = call.argument("verCode");
                       // These arguments are unboxed into int, so Dart must send each of these
                       // keys with an integer value.
                       int uid = call.argument("uid");
                       int bid = call.argument("bid");
                       int last_num = call.argument("last_num");
                       String bookName = call.argument("bookName");
                       String baseUrl = call.argument("baseUrl");
                       String pageSlideType = call.argument("pageSlideType");
                       int chapterFontSize = call.argument("chapterFontSize");
                       int curChannelId = call.argument("curChannelId");
                       String imageUrl = call.argument("imageUrl");
                       String clientVer = call.argument("clientVer");
                       int isFlutterCa = call.argument("isFlutterCa");

                       // Every value is forwarded unchanged as an extra for ReadsActivity: uid,
                       // bid, last_num, chapterFontSize, curChannelId and isFlutterCa as int, the
                       // rest as String.
                       Intent intent = new Intent(MainActivity.this, ReadsActivity.class);
                       intent.putExtra("ver",ver);
                       intent.putExtra("token",token);
                       intent.putExtra("uid",uid);
                       intent.putExtra("verCode",verCode);
                       intent.putExtra("bid",bid);
                       intent.putExtra("last_num",last_num);
                       intent.putExtra("bookName",bookName);
                       intent.putExtra("baseUrl",baseUrl);
                       intent.putExtra("phone",phone);
                       intent.putExtra("pageSlideType",pageSlideType);
                       intent.putExtra("chapterFontSize",chapterFontSize);
                       intent.putExtra("curChannelId",curChannelId);
                       intent.putExtra("imageUrl",imageUrl);
                       intent.putExtra("clientVer",clientVer);
                       intent.putExtra("isFlutterCa",isFlutterCa);

                       // The hook is installed before the reader starts, so later RxHttp requests
                       // carry these login values plus osType "1". A later openReader call
                       // replaces it with new values.
                       RxHttp.setOnParamAssembly(new Function<Param<?>, Param<?>>() {
                           @Override
                           public Param<?> apply(Param<?> p) {

                               return  p.addHeader("ver",ver)
                                       .addHeader("token",token)
                                       .addHeader("uid",String.valueOf(uid))
                                       .addHeader("verCode",verCode)
                                       .addHeader("osType","1")
                                       .addHeader("clientVer",clientVer);
                           }
                       });
                       MainActivity.this.startActivity(intent);
                   }
                   // Dart gets success even when the arguments were null and no reader was opened.
                   result.success(null);
               }else if(call.method.equals("getDbBookChapterList")){
                   int bid = call.argument("bid");
                   getDbBookChapterList(bid,result);
               }else if(call.method.equals("deleteDbCache")){
                   deleteDbCache();
                   result.success(null);
               }else if(call.method.equals("valueToPage")){
                   valueToPage(result);
               }else if(call.method.equals("getRelateId")){
                   getRelateId(result);
               }else if(call.method.equals("saveAdValue")){
                   int savevalue = call.argument("saveAdValue");
                   saveAdValue(savevalue);
                   result.success(null);
               }else if(call.method.equals("getAndroidCurChannelId")){
                   getAndroidCurChannelId(result);
               }else if(call.method.equals("getHumeChannel")){
                   getHumeChannel(result);
               }else if(call.method.equals("getOaid")){
                   getOaid(result);
               }else if(call.method.equals("getIpvSix")){
                   getIpvSix(result);
               }else{
                   result.notImplemented();
               }
            }
        );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns this book's stored chapter rows to Dart as a JSON array string built by Gson.
     */
    private void getDbBookChapterList(int bid,MethodChannel.Result result){
        List<ChapterDbItem> list = mGreenDaoManager.queryChildrenDataAccordField(bid);
        result.success(gson.toJson(list));
    }
    private void deleteDbCache(){
        mGreenDaoManager.deleteCache();
    }
    //广告位置
    private void valueToPage(MethodChannel.Result result){
        // Passes -1 as the fallback for a missing ad position.
        int valueToPage = SharePrefUtil.getInt(MyApplication.getApplication(),"valueToPage",-1);
        result.success(valueToPage);
    }
    //获取相关id
    private void getRelateId(MethodChannel.Result result){
        // Falls back to 0, unlike the -1 fallback used for the other stored ints.
        int relate_id = SharePrefUtil.getInt(MyApplication.getApplication(),"relate_id",0);
        result.success(relate_id);
    }
    //存储广告位置值
    private void saveAdValue(int value){
        // Writes the same key that valueToPage reads, so the next valueToPage call returns this
        // value.
        SharePrefUtil.saveInt(MyApplication.getApplication(),"valueToPage",value);
    }
    //获取当前渠道id
    private void getAndroidCurChannelId(MethodChannel.Result result){
        // This class only reads new_curChannelId; another part of the app writes it, and -1 is the
        // fallback.
        int new_curChannelId = SharePrefUtil.getInt(MyApplication.getApplication(),"new_curChannelId",-1);
        result.success(new_curChannelId);
    }
    //获取渠道号
    public void getHumeChannel(MethodChannel.Result result) {
        // Channel string from HumeSDK, passed to Dart unchanged.
        String channel = HumeSDK.getChannel(getApplicationContext());
        result.success(channel);
    }
    //获取oaid
    public void getOaid(MethodChannel.Result result) {
        // Sends whatever OnSupport has stored so far: null if the lookup has not called back yet.
        result.success(oaid);
    }
    //获取ipv6ip地址
    public void getIpvSix(MethodChannel.Result result) {
        String ipv6 = "";
        try {
            // Walks every interface and address, looking for the first IPv6 address that is
            // neither loopback nor link-local (fe80::/10).
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inetAddresses = nif.getInetAddresses(); inetAddresses.hasMoreElements(); ) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet6Address &&!inetAddress.isLinkLocalAddress()) {
                        // IPV6
                        ipv6 = inetAddress.getHostAddress();
                        // Answers and returns at once, so result is never answered twice.
                        result.success(ipv6);
                        return;
                    }
                }

            }
        } catch (SocketException e) {
            // On a socket error the search stops and ipv6 stays blank when it is sent below.
            e.printStackTrace();
        }
        result.success(ipv6);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // A null supplier leaves oaid unchanged, so it stays null if this is the first callback.
        if (idSupplier == null) {
            return;
        }
        oaid = idSupplier.getOAID();
        //如果获取失败，清空代码中的oaid展示 (a null identifier is a failure too)
        if (oaid == null || oaid .equals("00000000-0000-0000-0000-000000000000")) {
            oaid = "";
        }
    }
    /**
     * Takes the payload from the intent's data URI first, then from the JMessageExtra string
     * extra. It must be JSON; otherwise the JSONException is logged and nothing is sent.
     */
    private void handleOpenClick(MethodChannel methodChannel,Intent intent) {
        String payload = null;
        if(intent.getData()!=null){
            payload = intent.getData().toString();
        }
        if (TextUtils.isEmpty(payload)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String extra = bundle.getString("JMessageExtra");
                if(!TextUtils.isEmpty(extra))
                    payload = extra;
            }
        }
        if (TextUtils.isEmpty(payload))
            return;
        try {
            JSONObject json = new JSONObject(payload);
            // optString and optInt fall back to an empty string or 0 for absent keys, so a partial
            // payload is still forwarded.
            final String msgId = json.optString(KEY_MSGID);
            // Read as int and narrowed to byte: 3 stays 3, but 300 becomes 44. The result goes to
            // Dart as a decimal string.
            final byte whichPushSDK = (byte) json.optInt(KEY_WHICH_PUSH_SDK);
            final String title = json.optString(KEY_TITLE);
            final String content = json.optString(KEY_CONTENT);
            final String extrasJson = json.optString(KEY_EXTRAS);
            // Posted to the looper of the thread that created the Handler and run 100 ms later
            // instead of inline.
            new Handler().postDelayed(() -> {
                Map args = new HashMap<>();
                args.put("msgId",msgId);
                args.put("whichPushSDK",whichPushSDK+"");
                args.put("title",title);
                args.put("content",content);
                args.put("extras",extrasJson);
                // Dart receives all five fields as strings, on the channel passed into this method
                // and captured by the lambda.
                methodChannel.invokeMethod("notifyclick",args);
            },100);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
