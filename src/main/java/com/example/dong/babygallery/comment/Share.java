/*
 * Fetches a key/value configuration list for the app over HTTP on a background thread and spreads
 * it into public static fields that the rest of the app reads. getData downloads the response,
 * streamToString turns it into text, and parseInfos turns its "data" array into ServiceInfo
 * records. A loop then matches each record's key against SCOREIP plus a suffix to fill the
 * matching field. Some values are themselves JSON and go to parseAD, parsePush, parsePushApp,
 * parseWEB or parsePing, which pick an entry by MARKET. All writes happen on the worker thread, so
 * until it finishes the fields hold their initial values or those from an earlier call.
 */
package com.example.dong.babygallery.comment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Share {
    /**
     * Integer form of OPEN, set only by parsePing when an entry with a matching id is found; stays
     * 0 otherwise.
     */
    public static int PING1;
    /**
     * The "open" value of the WEB entry at index MARKET; remains 0 until parseWEB gets that far.
     */
    public static int WEBOPEN;
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
    public static final String APPID = "YOUR_APP_ID";

    /**
     * Sent as app_id in the request URL and used as the prefix of every config key; a record whose
     * key is exactly this value fills gotoAppScore.
     */
    public static String SCOREIP = "com.shineyie.babygallery";
    public static String gotoAppScore = null;
    /**
     * Price text with a default of "78", replaced by the server's PAY value; both getPay methods
     * parse it, so a non-numeric value makes them throw NumberFormatException.
     */
    public static String PAY="78";
    public static int RPAY=50;
    public static String PAYID=null;
    /**
     * Set to the same value whenever a PAY record arrives, so it only differs from PAY if other
     * code changes PAY.
     */
    public static String STATICPAY = "78";
    public static String WEB=null;
    public static String WEBAD=null;
    public static String USERNAME=null;
    public static String PASSWORD=null;
    public static int returncode=0;
    public static int token=0;
    public static int TOKENID=0;
    public static String LAUNCH=null;
    public static String ISPAY=null;
    public static int id=0;
    public static String ADWEB=null;
    public static String COMMENT=null;
    public static String AE=null;
    public static String AD=null;
    public static String BUY=null;

    public static String TAOBAOURL=null;
    /**
     * Keeps this default unless parseWEB reaches its url field.
     */
    public static String WEBURL="http://v.douyin.com/JM93we/";
    public static String TIPS=null;
    public static int OPENTYPE=0;
    public static String TUI=null;
    public static String UPDATE=null;
    public static String VERSION;
    /**
     * Parsed to an int and used as an array index in parseWEB and parseAD, so "7" picks the eighth
     * entry, while parsePing compares it as text against each entry's id.
     */
    public static String MARKET = "7";
    public static String MSG1=null;
    public static String MSG2=null;
    public static String MSG3=null;
    public static String MSG4=null;
    public static String MSG5=null;
    public static String PING=null;
    /**
     * Written by both parseAD and parsePing, so the value left here comes from whichever of the
     * ADD and PING records appears later in the server's list.
     */
    public static String OPEN=null;
    public static String PAKEGENAME=null;
    public static String MURL=null;
    public static String DOWNLOADURL=null;

    public static int wxyouhui=0;//微信是否有优惠
    public static int fxyouhui=0;//分享是否有优惠
    public static int COUNT;
    public static int NUMBER;
    /**
     * parsePush and parsePushApp only append to these lists here, so each further getData call
     * adds the server's entries again.
     */
    public static ArrayList<PushInfo> PLIST=new ArrayList<PushInfo>();
    public static ArrayList<PushApp> APPLIST=new ArrayList<PushApp>();
    public static String PUSHHUAWEI = null;
    public static String PUSHAPP =null;
    public static String CONTACT;
    public static String ADD;
    /**
     * Replaced by a new list on each successful response rather than merged.
     */
    public static ArrayList<ServiceInfo> serviceInfos = new ArrayList<ServiceInfo>();
    public static String shopAddress1;
    public static String shopAddress2;
    public static String shopAddress3;
    //调用该方法来访问网络数据，获取json数据流
    public static void getData(final ActionListener actionListener){
        // The request runs on a new thread so the caller returns at once; results appear only as
        // field assignments and, via parsePing, a possible doComment call on this worker thread,
        // and nothing reports a failure to the caller.
        new Thread() {
            @Override
            public void run() {
                try {
                    //访问服务器，获取json数据流，之后将json格式数据解析出来
                    String path="https://www.gallery-config.example:18889/api/app/func/list?app_id="+SCOREIP;
                    //创建一个url对象，接收链接地址
                    URL url = new URL(path);
                    //打开一个http链接 ，得到作为客户端再去访问server获取数据
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //设置连接超时为5秒
                    conn.setConnectTimeout(5000);
                    //设置读取数据超时为5秒
                    conn.setReadTimeout(5000);

                    conn.setUseCaches(true);
                    //设置请求方式
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type","application/json");
                    //连接
                    conn.addRequestProperty("Connection", "Keep-Alive");
                    conn.connect();

                    //获取服务器响应的状态码
                    int code = conn.getResponseCode();

                    //验证状态码，只有在等于200时才代表成功
                    if (code == 200) {
                        //获取输入流
                        InputStream is = conn.getInputStream();
                        // If reading fails, streamToString returns null and parseInfos returns an
                        // empty list, so the loop below assigns nothing.
                        String sb = streamToString(is);
                        System.out.println("请求成功");
                        serviceInfos = parseInfos(sb);
                        // Every record is tested against every key with exact, case-sensitive
                        // equals; if a key appears twice, the later record's value wins.
                        for(int i=0;i<serviceInfos.size();i++){
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP)){
                                gotoAppScore = serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"UP")){//软件更新地址
                                UPDATE=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"ADWEB")){
                                ADWEB=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"TUI")){
                                TUI=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"TIPS")){
                                TIPS=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"TB")){
                                TAOBAOURL=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"DL")){
                                DOWNLOADURL=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"AD")){//广告开关
                                AD=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"ADD")){//广告
                                ADD=serviceInfos.get(i).getApp_func_val();
                                // parseAD writes OPEN; its JSON errors are caught inside it, so
                                // the loop continues with the next record.
                                if(ADD != null){
                                    parseAD(ADD);
                                }
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"PAY")){
                                PAY=serviceInfos.get(i).getApp_func_val();
                                STATICPAY=PAY;
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"PUSHHUAWEI")){//华为推送
                                PUSHHUAWEI=serviceInfos.get(i).getApp_func_val();
                                if(PUSHHUAWEI!=null){
                                    // Appends the parsed entries to PLIST and sets NUMBER.
                                    parsePush(PUSHHUAWEI);
                                }
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"PUSHAPP")){
                                PUSHAPP=serviceInfos.get(i).getApp_func_val();
                                if(PUSHAPP!=null){
                                    parsePushApp(PUSHAPP);
                                }
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"CONTACT")){//联系方式
                                CONTACT=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"AE")){
                                AE=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"BUY")){
                                BUY=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"COMMENT")){//评论文字提示
                                COMMENT=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"WEB")){
                                WEB=serviceInfos.get(i).getApp_func_val();
                                if(WEB!=null){
                                    // parseWEB sets OPENTYPE, WEBOPEN and WEBURL from this JSON
                                    // value.
                                    parseWEB(WEB);
                                }
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"WEBAD")){
                                WEBAD=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"LAUNCH")){
                                LAUNCH=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"ISPAY")){
                                ISPAY=serviceInfos.get(i).getApp_func_val();
                            }
                            if(serviceInfos.get(i).getApp_func_key().equals(SCOREIP+"PING")){//评论功能
                                PING=serviceInfos.get(i).getApp_func_val();
                                System.out.println("share PING=="+PING);
                                // If the matching entry's "open" is not an integer, parsePing
                                // throws NumberFormatException, which is not a JSONException; it
                                // escapes to the catch below and ends the loop, so later records
                                // are not applied.
                                parsePing(PING,actionListener);
                            }
                        }
                        // Only logs whether a LAUNCH record was found; no behaviour depends on it.
                        if (LAUNCH == null){
                            System.out.println("------------>1");
                        }else {
                            System.out.println("------------>2");
                        }
                        System.out.println("share gotoAppScore=="+gotoAppScore);
                        System.out.println("share UPDATE=="+UPDATE);
                        System.out.println("share ADWEB=="+ADWEB);

                        System.out.println("share CONTACT=="+CONTACT);
                        System.out.println("share TUI=="+TUI);
                        System.out.println("share TIPS=="+TIPS);
                        System.out.println("share TAOBAOURL=="+TAOBAOURL);
                        System.out.println("share DOWNLOADURL=="+DOWNLOADURL);

                        System.out.println("share PAY=="+PAY);

                        System.out.println("share PUSHMEIZU=="+PUSHHUAWEI);
                        System.out.println("share PUSHAPP=="+PUSHAPP);
                        System.out.println("share COMMENT=="+COMMENT);

                        System.out.println("share ADD=="+ADD);
                        System.out.println("share LAUNCH=="+LAUNCH);
                        System.out.println("share ISPAY=="+ISPAY);
                    } else {
                        System.out.println("请求失败");
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // Any failure, including a connect or read timeout after 5 seconds, is only
                    // printed; fields assigned before the failure keep their new values.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //将输入流转换成字符串
    public static String streamToString(InputStream in){
        // Reads the stream in 1024-byte chunks until read returns -1, then decodes all bytes at
        // once; any exception yields null instead of a partial string.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //数据写到这个内存里
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = in.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            //循环结束，数据写到内存里，代表读完了
            baos.close();
            in.close();
            //从内存里拿数据，转成字符串
            byte[] result = baos.toByteArray();
            // Decodes with the platform default charset, since no charset is given.
            return new String(result);
        } catch (Exception e) {
            return null;//读取失败
        }
    }
    /**
     * OPENTYPE is assigned before the array lookup, so if "data" has fewer than MARKET+1 entries
     * (8 for "7") the JSONException leaves OPENTYPE updated but WEBOPEN and WEBURL unchanged; a
     * non-numeric MARKET throws NumberFormatException, which this catch does not handle.
     */
    private static void parseWEB(String content) {
        try {
            JSONObject json = new JSONObject(content);
            OPENTYPE=json.getInt("open");
            System.out.println("share OPENTYPE=="+OPENTYPE);

            JSONObject dataObject = json.getJSONArray("data").getJSONObject(Integer.parseInt(Share.MARKET));
            WEBOPEN=dataObject.getInt("open");
            WEBURL = dataObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 按&切割字符串并逐段打印
     */
    public static String[] cutstring(String message) {
        // split treats its argument as a regex, but & has no special meaning there; trailing empty
        // pieces are dropped, so "a&b&" gives ["a","b"], and a null message throws
        // NullPointerException.
        String[] str = message.split("&");
        for (int i = 0; i < str.length; i++) {
            System.out.println(str[i]);
        }
        return str;
    }

    /**
     * Returns an empty list for null or empty input. Each item must carry app_func_key, id,
     * app_func_val and app_id; a missing or mistyped one throws JSONException, and the list keeps
     * only the items added before it, so if the third item lacks id, two records are returned.
     */
    public static ArrayList<ServiceInfo> parseInfos(String result){
        ArrayList<ServiceInfo> list = new ArrayList<ServiceInfo>();
        if(result==null || result.isEmpty())return list;
        try {
            JSONObject jsonResult = new JSONObject(result);
            JSONArray jsonArray = jsonResult.getJSONArray("data");
            if(jsonArray!=null){
                //遍历array
                for(int i=0;i<jsonArray.length();i++){
                    ServiceInfo serviceInfo = new ServiceInfo();
                    //获取对象
                    JSONObject item = (JSONObject) jsonArray.opt(i);
                    //获取每个值
                    String app_func_key = item.getString("app_func_key");
                    System.out.println("app_func_key==========="+app_func_key);
                    int id = item.getInt("id");
                    String app_func_val = item.getString("app_func_val");
                    int appId = item.getInt("app_id");
                    //赋值给对象
                    serviceInfo.setApp_func_key(app_func_key);
                    serviceInfo.setId(id);
                    serviceInfo.setApp_func_val(app_func_val);
                    serviceInfo.setApp_id(appId);
                    list.add(serviceInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A value of 0 returns PAY as is; any other value multiplies it by 100, so "78" becomes
     * "7800". Only that branch parses PAY, so "78.5" throws there but passes through the 0 branch.
     */
    public static String getPay(int a){
        String s="";
        if(a==0){
            s=""+PAY;
        }else{
            s=""+Integer.parseInt(PAY)*100;
        }
        System.out.println("fee=========="+s);
        return s;
    }
    /**
     * NUMBER is set before the array is read, so it changes even if "data" is missing. A
     * JSONException stops the loop but keeps the entries already added to PLIST, and a field that
     * is not a string makes its cast throw ClassCastException, which is not caught here.
     */
    public static void parsePush(String content) {
        try {
            JSONObject jsonResult = new JSONObject(content);
            NUMBER = jsonResult.getInt("number");
            JSONArray jsonArray = jsonResult.getJSONArray("data");
            System.out.println("jsonArray=========="+jsonArray.length());
            for(int i=0;i<jsonArray.length();i++){
                JSONObject item = (JSONObject) jsonArray.opt(i);
                System.out.print("item======="+item.toString());
                PushInfo pi=new PushInfo();
                pi.setName((String) item.get("name"));
                pi.setFunction(item.getInt("function"));
                pi.setTitle((String) item.get("title"));
                pi.setOk((String) item.get("ok"));
                pi.setCancle((String) item.get("cancle"));
                pi.setPakegename((String) item.get("pakegename"));
                pi.setMarket(item.getInt("market"));
                pi.setUrl(item.getString("url"));
                pi.setKey(item.getInt("key"));
                pi.setWebtype(item.getInt("webtype"));//推荐类型
                pi.setWeburl(item.getString("weburl"));
                PLIST.add(pi);
            }
            System.out.println("Plist=========="+PLIST.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "push" array with the same partial behaviour: entries before a failing item stay
     * in APPLIST.
     */
    public static void parsePushApp(String content) {
        try {
            JSONObject jsonResult = new JSONObject(content);
            JSONArray jsonArray = jsonResult.getJSONArray("push");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject item = (JSONObject) jsonArray.opt(i);
                PushApp pi=new PushApp();
                pi.setKey(item.getInt("key"));
                pi.setName((String) item.get("name"));
                pi.setPakegename((String) item.get("pakegename"));
                pi.setMarket(item.getInt("market"));
                pi.setUrl((String) item.get("url"));
                pi.setWeburl(item.getString("weburl"));
                pi.setOpen(item.getInt("open"));
                APPLIST.add(pi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns at once on null. Takes the first entry whose id, as text, equals MARKET (id 7
     * matches "7") and stops at it, so later entries with the same id are ignored; if none
     * matches, no field changes.
     */
    public static void parsePing(String s,ActionListener actionListener) {
        if(s==null)return;
        try {
            JSONObject dataObject = new JSONObject(s);
            JSONArray jsonArray=dataObject.getJSONArray("data");

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                int id=jsonObject.getInt("id");
                if(Share.MARKET.equals(""+id)){
                    OPEN=jsonObject.getString("open");
                    PAKEGENAME=jsonObject.getString("pakegename");
                    MSG1=jsonObject.getString("msg1");
                    MSG2=jsonObject.getString("msg2");
                    MSG3=jsonObject.getString("msg3");
                    MSG4=jsonObject.getString("msg4");
                    MSG5=jsonObject.getString("msg5");
                    MURL=jsonObject.getString("url");
                    // OPEN, PAKEGENAME, the messages and MURL are already assigned when this parse
                    // runs, so a non-integer "open" leaves them set and PING1 unchanged.
                    PING1 = Integer.parseInt(OPEN);
                    // doComment fires only when open is exactly "1" and a listener was passed.
                    if (OPEN.equals("1") && actionListener != null){
                        actionListener.doComment();
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses PAY as a float, so decimals are accepted, for example "78" gives 78.0.
     */
    public static float getPay(){
        return Float.parseFloat(PAY);
    }

    /**
     * Copies the "open" text of the data entry at index MARKET into OPEN, the same field parsePing
     * writes; an out-of-range index is printed and OPEN keeps its previous value.
     */
    public static void parseAD(String content) {
        try {
            JSONObject json = new JSONObject(content);
            JSONArray arr = json.getJSONArray("data");
            JSONObject dataObject = arr.getJSONObject(Integer.parseInt(Share.MARKET));
            OPEN = dataObject.getString("open");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
