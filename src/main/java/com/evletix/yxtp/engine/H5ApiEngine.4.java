package com.evletix.yxtp.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.ConfigUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.camera.BcrRecognizeResultCallback;
import com.evletix.camera.CapturePreviewActivity;
import com.evletix.camera.RecognizeCardManger;
import com.evletix.camera.VCardBuilderUtil;
import com.evletix.location.TpSelectLocationActivity;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.EmailCreateActivity;
import com.evletix.yxtp.widget.TpWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrofen.sdk.ContactInfo;

import java.io.File;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5ApiEngine {

    private WebCall webCall;

    class JsParam {
        String callback;
        JSONObject param;
    }

    /**
     * 外呼电话
     */
    @JavascriptInterface
    public void call (String p){
        LogUtil.d("H5-Api", "call("+p+")");
        JsParam jsParam= trans(p);
        if(jsParam==null){
            return;
        }
        JSONObject params = jsParam.param;
        if(params == null) {
            missingParameters("call", jsParam.callback, "param");
            return;
        }
        if(!params.has("phoneNumber")) {
            missingParameters("call", jsParam.callback, "phoneNumber");
            return;
        }
        String phoneNumber = params.optString("phoneNumber","");
        if (TextUtils.isEmpty(phoneNumber)){
            return;
        }
        try {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            webCall.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }

    /**
     * 发送短信
     */

    @JavascriptInterface
    public void sms (String p){
        LogUtil.d("H5-Api", "sms("+p+")");
        JsParam jsParam= trans(p);
        if(jsParam==null){
            return;
        }
        JSONObject params = jsParam.param;
        if(params == null) {
            missingParameters("sms", jsParam.callback, "param");
            return;
        }
        try {
            String content = params.optString("content","");
            JSONArray phones = params.optJSONArray("phoneNumbers");
            String phonesNumber = "";
            for (int i = 0; phones !=null && i<phones.length(); i++){
                String temp = phones.optString(i);
                phonesNumber+=temp + ";";
            }
            //用intent打开短信编辑界面
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("smsto:"));
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("address",phonesNumber);
            intent.putExtra("sms_body",content);
            webCall.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }


    /**
     * 名片识别
     *
     * @param p String
     */
    @JavascriptInterface
    public void recognizeCard(final String p) {

        final JsParam jsParam = trans(p);
        if(jsParam==null){
            return;
        }
        if(TextUtils.isEmpty(jsParam.callback)){
            missingParameters("recognizeCard", jsParam.callback, "callback");
            return;
        }
        if(jsParam.param==null) {
            missingParameters("recognizeCard", jsParam.callback, "param");
            return;
        }

        final String path = jsParam.param.optString("path",null);
        if(TextUtils.isEmpty(path)){
            illegalParameters("recognizeCard", jsParam.callback, "param.path");
            return;
        }
        File file = new File(path);
        if(!file.exists()){
            illegalParameters("recognizeCard", jsParam.callback, "file is not exist");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RecognizeCardManger manger = RecognizeCardManger
                        .getInstance(webCall.getContext());
                String appKey = ConfigUtil.get("bcr_sdl_app_key");
                manger.initEngine(appKey, new BaseCallback<ContactInfo>() {
                    @Override
                    public void success(ContactInfo bcrResult) {
                        manger.recognizeCard(path,getRecognizeCardCallback(jsParam.callback));
                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {
                        webCall.call(jsParam.callback,
                                getFaildCallback(500,
                                        webCall.getContext().getResources().getString(R.string.card_init_faild))
                        );
                    }
                });
            }
        }).start();
    }

    /**
     * 扫描名片
     * @param p
     */
    @JavascriptInterface
    public void scanCard(final String p) {
        final JsParam jsParam = trans(p);
        if(jsParam==null){
            return;
        }
        if(TextUtils.isEmpty(jsParam.callback)){
            missingParameters("scanCard", jsParam.callback, "callback");
            return;
        }
        CapturePreviewActivity.start(webCall.getContext(),
                ConfigUtil.get("bcr_sdl_app_key"),
                true,
                false,
                getRecognizeCardCallback(jsParam.callback)
        );

    }

    private BcrRecognizeResultCallback getRecognizeCardCallback(final String callback){

        return new BcrRecognizeResultCallback() {

            JSONObject jsonObject = new JSONObject();
            // 识别结果和处理后的图片都返回后才回调页面
            int resultCount = 0;

            @Override
            public boolean onReceivePrecisedResult(int errorCode, ContactInfo info) {
                return true;
            }

            @Override
            public boolean onImageProcessed(int errorCode, String resultImgPath) {
                try {
                    jsonObject.put("cardPath",resultImgPath == null ? "" : resultImgPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                resultCount++;
                if(resultCount >= 2) {
                    webCall.call(callback,getSuccessCallback(jsonObject));
                }
                return true;
            }

            @Override
            public boolean onRecognize(int errorCode, ContactInfo info) {


                if(errorCode < 0 || info == null) {
                    ToastUtil.showToast(webCall.getContext(),R.string.card_recognize_faild);
                    webCall.call(callback,
                            getFaildCallback(500,
                                    webCall.getContext().getResources().getString(R.string.card_recognize_faild))
                    );
                    return true;
                }

                if(info.getBcrResult() != null) {
                    VCardBuilderUtil vCardBuilderUtil = new VCardBuilderUtil(webCall.getContext());
                    String vCard = vCardBuilderUtil.getVCardString(info.getBcrResult());
                    try {
                        jsonObject.put("vcard",vCard == null ? "" : vCard);
                        contactInfo2Json(info,jsonObject );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                resultCount++;
                if(resultCount >= 2){
                    webCall.call(callback,getSuccessCallback(jsonObject));
                }

                return true;
            }

            @Override
            public void onRecognizeError(int code, String msg) {
                webCall.call(callback,getFaildCallback(code,msg));
            }
        };
    }

    private void contactInfo2Json(ContactInfo info,JSONObject jsonObject) throws JSONException {
        ArrayList<ContactInfo.ContactItem> items = info.items;
        JSONArray phones = new JSONArray();
        JSONArray emails = new JSONArray();
        JSONArray urls = new JSONArray();
        JSONArray companies = new JSONArray();
        JSONArray addresses = new JSONArray();
        JSONArray sns = new JSONArray();
        JSONArray im = new JSONArray();
        for ( ContactInfo.ContactItem itemTemp : items ) {
            // 姓名
            if(itemTemp.type == 1){
                ContactInfo.NameItem temp = (ContactInfo.NameItem) itemTemp;
                jsonObject.put("firstName",temp.getFirstName());
                jsonObject.put("middleName",temp.getMiddleName());
                jsonObject.put("lastName",temp.getLastName());
                jsonObject.put("fullName",temp.getValue() == null ? "" : temp.getValue());
                continue;
            }
            // 昵称
            if(itemTemp.type == 11){
                ContactInfo.NickNameItem temp = (ContactInfo.NickNameItem) itemTemp;
                jsonObject.put("nickName",temp.getValue());
                continue;
            }

            // 电话
            if(itemTemp.type == 3){
                ContactInfo.PhoneItem temp = (ContactInfo.PhoneItem) itemTemp;
                JSONObject phoneItem = new JSONObject();
                phoneItem.put("lable",temp.getLabel());
                phoneItem.put("info",temp.getValue());
                phones.put(phoneItem);
                continue;
            }

            // 邮箱
            if(itemTemp.type == 2){
                ContactInfo.EmailItem temp = (ContactInfo.EmailItem) itemTemp;
                JSONObject emailItem = new JSONObject();
                emailItem.put("lable",temp.getLabel());
                emailItem.put("info",temp.getValue());
                emails.put(emailItem);
                continue;
            }
            // 网址
            if(itemTemp.type == 6){
                ContactInfo.WebItem temp = (ContactInfo.WebItem) itemTemp;
                JSONObject urlItem = new JSONObject();
                urlItem.put("lable",temp.getLabel());
                urlItem.put("info",temp.getValue());
                urls.put(urlItem);
                continue;
            }
            // 公司
            if(itemTemp.type == 4){
                ContactInfo.CompanyItem temp = (ContactInfo.CompanyItem) itemTemp;
                JSONObject company = new JSONObject();
                company.put("company",temp.getCompany());
                company.put("jobtitle",temp.getTitle());
                company.put("department",temp.getDepartment());
                companies.put(company);
                continue;
            }
            // 地址
            if(itemTemp.type == 5){
                ContactInfo.AddressItem temp = (ContactInfo.AddressItem) itemTemp;
                JSONObject address = new JSONObject();
                address.put("label",temp.getLabel());
                address.put("country",temp.getCountry());
                address.put("province",temp.getProvince());
                address.put("city",temp.getCity());
                address.put("street",temp.getStreet());
                address.put("street2","");
                address.put("postcode",temp.getPostCode());
                address.put("address",temp.getAddress());
                addresses.put(address);
                continue;
            }
            // SNS
            if(itemTemp.type == 9){
                ContactInfo.SNSItem temp = (ContactInfo.SNSItem) itemTemp;
                JSONObject snsItem = new JSONObject();
                snsItem.put("type",temp.getLabel());
                snsItem.put("account",temp.getValue());
                sns.put(snsItem);
                continue;
            }

            // IM
            if(itemTemp.type == 7){
                ContactInfo.IMItem temp = (ContactInfo.IMItem) itemTemp;
                JSONObject imItem = new JSONObject();
                imItem.put("label",temp.getLabel());
                imItem.put("url",temp.getValue());
                im.put(imItem);
                continue;
            }

            // 公司注册号
            if(itemTemp.type == 14){
                ContactInfo.CompanyNumItem temp = (ContactInfo.CompanyNumItem) itemTemp;
                jsonObject.put("companyRegisterCode",temp.getValue());
                continue;
            }

        }
        jsonObject.put("phones",phones);
        jsonObject.put("emails",emails);
        jsonObject.put("urls",urls);
        jsonObject.put("companies",companies);
        jsonObject.put("addresses",addresses);
        jsonObject.put("SNS",sns);
        jsonObject.put("IM",im);
    }


    /**
     * 发送邮件
     *
     * @param p
     */
    @JavascriptInterface
    public void mail(final String p) {
        LogUtil.d("H5-Api", "mail("+p+")");

        final JsParam jsParam= trans(p);
        if(jsParam==null){
            return;
        }
        if(TextUtils.isEmpty(jsParam.callback)){
            missingParameters("mail", jsParam.callback, "callback");
            return;
        }

        JSONObject params = jsParam.param;
        if(params == null) {
            missingParameters("mail", jsParam.callback, "param");
            return;
        }

        String subject = "";
        String htmlStr = "";
        String[] toRecipients = {};
        String[] ccRecipients = {};
        String[] bccRecipients = {};

        try {
            subject = params.optString("subject","");
            htmlStr = params.optString("body","");
            JSONArray toArray = params.optJSONArray("toRecipients");
            JSONArray ccArray = params.optJSONArray("ccRecipients");
            JSONArray bccArray = params.optJSONArray("bccRecipients");


            if(toArray !=null && toArray.length() != 0 ){
                toRecipients = new Gson().fromJson(toArray.toString(), new TypeToken<String[]>(){}.getType());
            }
            if(ccArray !=null && ccArray.length() != 0 ){
                ccRecipients = new Gson().fromJson(ccArray.toString(), new TypeToken<String[]>(){}.getType());
            }
            if(bccArray !=null && bccArray.length() != 0 ){
                bccRecipients = new Gson().fromJson(bccArray.toString(), new TypeToken<String[]>(){}.getType());
            }

            final Intent ie = new Intent(Intent.ACTION_SEND);
            ie.setData( Uri.parse("mailto:"));
            ie.setType("message/rfc822");
            ie.putExtra(Intent.EXTRA_EMAIL, toRecipients);
            ie.putExtra(Intent.EXTRA_CC, ccRecipients);
            ie.putExtra(Intent.EXTRA_BCC, bccRecipients);
            ie.putExtra(Intent.EXTRA_SUBJECT, subject);
            ie.putExtra(Intent.EXTRA_TEXT, htmlStr);
            //有内置邮件应用时，使用内置的邮件编辑页
            String appCode = PubConstant.AppCode.emailOriginal;
            if (WorkEngine.getLightAppByCode(appCode) != null) {
                EmailCreateActivity.startWithCreate(webCall.getContext(),subject,htmlStr,toRecipients,null,ccRecipients,bccRecipients);
                return;
            }

            String brand = PhoneUtil.getBrand().toUpperCase();
            if (brand.contains("HONOR") || brand.contains("HUAWEI") || brand.contains("NUBIA")) {
                ie.setClassName(PubConstant.Email.NARMAL_PHONE[0], PubConstant.Email.NARMAL_PHONE[1]);
            } else if (brand.contains("XIAOMI") || brand.contains("XIAOMI")) {
                ie.setClassName(PubConstant.Email.MIUI_PHONE[0],  PubConstant.Email.MIUI_PHONE[1]);
            } else if (brand.contains("SAMSUNG")) {
                ie.setClassName(PubConstant.Email.SAMSUNG_PHONE[0],  PubConstant.Email.SAMSUNG_PHONE[1]);
            }
            webCall.getContext().startActivity(ie);
        } catch (Exception e) {
            LogUtil.exception(e);
            String appCode = PubConstant.AppCode.emailOriginal;
            if(WorkEngine.getLightAppByCode(appCode) != null ) {
                EmailCreateActivity.startWithCreate(webCall.getContext(),subject,htmlStr,toRecipients,null,ccRecipients,bccRecipients);
            }else {

                try {
                    final Intent ie = new Intent(Intent.ACTION_SEND);
                    ie.setData( Uri.parse("mailto:"));
                    ie.setType("message/rfc822");
                    ie.putExtra(Intent.EXTRA_EMAIL, toRecipients);
                    ie.putExtra(Intent.EXTRA_CC, ccRecipients);
                    ie.putExtra(Intent.EXTRA_BCC, bccRecipients);
                    ie.putExtra(Intent.EXTRA_SUBJECT, subject);
                    ie.putExtra(Intent.EXTRA_TEXT, htmlStr);
                    webCall.getContext().startActivity(ie);
                } catch (Exception e2) {
                    LogUtil.exception(e2);
                }
            }
        }

    }

    /**
     * 获取坐标
     *
     * @param p
     */
    @JavascriptInterface
    public void getLocationInfo(final String p) {
        LogUtil.d("H5-Api", "getLocationInfo("+p+")");

        final JsParam jsParam= trans(p);
        if(jsParam==null){
            return;
        }
        if(TextUtils.isEmpty(jsParam.callback)){
            missingParameters("getLocationInfo", jsParam.callback, "callback");
            return;
        }

        try{
            setLocationRequest(p);
            Activity activity = (Activity) webCall.getContext();
            if (!PermissionUtil.findDeniedPermission(activity, TpWebView.PERMISSIONS).isEmpty()) {
                setPermissionCallBack(jsParam.callback);
                ActivityCompat.requestPermissions(activity, TpWebView.PERMISSIONS, 4097);
                return;
            }

            getGaodeLocation(jsParam);
        }catch (Exception e){
            LogUtil.exception(e);
        }

    }

    private void getGaodeLocation(final JsParam jsParam){
        Activity activity = (Activity) webCall.getContext();
        //发起定位请求，检测gps是否打开
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(!ok){
            webCall.call(jsParam.callback,
                    getFaildCallback(1,"\u8bf7\u786e\u8ba4GPS\u6216\u7f51\u7edc\u662f\u5426\u6b63\u5e38")
                );
            //跳转到GPS设置界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, 4098);
            return;
        }

        boolean showMap = false;
        if(jsParam.param!= null){
            showMap = jsParam.param.optBoolean("showMap",false);
        }

        final JSONObject result = new JSONObject();
        if(showMap){
            TpSelectLocationActivity.startLocationActivity(webCall.getContext(), new BaseCallback<Intent>() {
                @Override
                public void success(Intent dataIntent) {
                    try {
                        result.put("latitude",dataIntent.getStringExtra("latitude"));
                        result.put("longitude",dataIntent.getStringExtra("longitude"));
                        result.put("country",dataIntent.getStringExtra("country"));
                        result.put("province",dataIntent.getStringExtra("province"));
                        result.put("city",dataIntent.getStringExtra("city"));
                        result.put("district",dataIntent.getStringExtra("district"));
                        result.put("street",dataIntent.getStringExtra("street"));
                        result.put("number",dataIntent.getStringExtra("number"));
                        result.put("citycode",dataIntent.getStringExtra("citycode"));
                        result.put("adcode",dataIntent.getStringExtra("adcode"));
                        result.put("POIName",dataIntent.getStringExtra("POIName"));
                        result.put("AOIName",dataIntent.getStringExtra("AOIName"));
                        result.put("address",dataIntent.getStringExtra("address"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webCall.call(jsParam.callback,getSuccessCallback(result));
                    TpSelectLocationActivity.clearWebCallback(this);
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    webCall.call(jsParam.callback,getFaildCallback(faildMsg.getCode(),faildMsg.getMsg()));
                    TpSelectLocationActivity.clearWebCallback(this);
                }
            });

        }else {
            AMapLocationClientOption mLocationOption = null;
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);

            mLocationOption.setWifiScan(true);

//给定位客户端对象设置定位参数
            AMapLocationClient mlocationClient = new AMapLocationClient(webCall.getContext());
            mlocationClient.setLocationOption(mLocationOption);

            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    mlocationClient.stopLocation();
                    if(aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            try {
                                result.put("longitude", aMapLocation.getLongitude());
                                result.put("latitude", aMapLocation.getLatitude());
                                result.put("country",aMapLocation.getCountry());
                                result.put("province",aMapLocation.getProvince());
                                result.put("city",aMapLocation.getCity());
                                result.put("district",aMapLocation.getDistrict());
                                result.put("street",aMapLocation.getStreet());
                                result.put("number",aMapLocation.getStreetNum());
                                result.put("cityCode",aMapLocation.getCityCode());
                                result.put("adcode",aMapLocation.getAdCode());
                                result.put("POIName",aMapLocation.getPoiName());
                                result.put("AOIName",aMapLocation.getAoiName());
                                result.put("address",aMapLocation.getAddress());
                            } catch (JSONException e) {
                                LogUtil.exception(e);
                            }


                        }
                    }
                    webCall.call(jsParam.callback,getSuccessCallback(result));
                }
            });
//启动定位
            mlocationClient.startLocation();
        }



    }

}
