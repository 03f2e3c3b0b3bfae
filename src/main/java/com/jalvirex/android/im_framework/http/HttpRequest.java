/*
 * Sends the app's HTTP calls through the shared client from HttpFactory and reports each outcome
 * to an ICallBack as a string or an error message. sendRequest builds a POST with a JSON or form
 * body, or a GET with a query string, from a RequestBean. uploadFile posts a multipart body of
 * text fields and files, and downFile streams a response body into a randomly named file in the
 * cache directory. One lazily created instance is shared, and its totalSize field carries the
 * upload's content length to the progress listener. Each method catches its own errors and turns
 * them into onError calls instead of throwing.
 */
package com.jalvirex.android.im_framework.http;

import com.jalvirex.adf.invocation.http.HttpFactory;
import com.jalvirex.android.im_framework.constant.Constant;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.utils.FileUtils;
import com.jalvirex.android.im_framework.utils.HttpUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpRequest {

    private static HttpRequest mRequest;
    /**
     * Content length of the multipart body being uploaded. It is set before the request runs so
     * the progress listener can compute a percentage, and it is held on the shared instance.
     */
    private long totalSize;

    private HttpRequest() {

    }

    //线程安全
    public static synchronized HttpRequest getRequest() {
        if (mRequest == null) {
            mRequest = new HttpRequest();
        }
        return mRequest;
    }

    /**
     * 网络请求
     *
     * @param requestBean 请求参数
     * @param callBack    回调
     */
    public void sendRequest(RequestBean requestBean, ICallBack<String> callBack) {
        // When session sync is on, the cached session key is written into the caller's own
        // parameter map. It is sent with this request and stays in that map afterwards.
        if (Constant.AUTH_SYNC_HTTP_SESSION) {
            requestBean.getParam().put("sessionkey", (String) MemoryCachUtils.getObjectData("sessionKey"));
        }

        HttpPost httpPost = null;
        HttpGet httpGet = null;
        HttpResponse httpResponse = null;

        String url = requestBean.getUrl();
        RequestBean.RequestDataType requestType = requestBean.getRequestType();
        RequestBean.RequestMothed requestMothed = requestBean.getRequestMethod();
        HashMap<String, String> map = requestBean.getParam();

        String errMsg = null;

        HttpClient httpClient = HttpFactory.getHttpClient();
        try {
            // 日志中不输出会话密钥
            HashMap<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("sessionkey");
            LogUtils.d("接口请求URL", url + " 参数:" + logMap);

            if (requestMothed == RequestBean.RequestMothed.HTTP_METHOD_POST) {//POST请求
                httpPost = new HttpPost(url);
                // A request type other than JSON or form leaves the POST with no body.
                if (requestType == RequestBean.RequestDataType.REQUEST_JSON_TYPE) {
                    //设置对应的头信息...
                    httpPost.setHeader("Content-Type", "application/json");

                    //json传递
                    HttpEntity entity = HttpUtils.getJsonEntity(map);
                    httpPost.setEntity(entity);
                } else if (requestType == RequestBean.RequestDataType.REQUEST_FORM_TYPE) {
                    //表单传递
                    HttpEntity entity = HttpUtils.getFormEntity(map);
                    httpPost.setEntity(entity);
                }
                httpResponse = httpClient.execute(httpPost);
            } else if (requestMothed == RequestBean.RequestMothed.HTTP_METHOD_GET) {//GET请求
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
                String query = URLEncodedUtils.format(pairs, "utf-8");
                httpGet = new HttpGet(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query);
                httpResponse = httpClient.execute(httpGet);
            }

            //服务器响应
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            // Only status 200 counts as success; any other code, including other 2xx codes, gets
            // the internal-error message.
            if (responseCode == 200) {//服务器相应成功
                HttpEntity entity = httpResponse.getEntity();
                HashMap<String, String> headerMap = new HashMap<String, String>();
                Header[] allHeaders = httpResponse.getAllHeaders();
                for (Header header : allHeaders) {
                    headerMap.put(header.getName(), header.getValue());
                }
                // The body is decoded as UTF-8 and handed over before the entity is consumed. If
                // onSuccess throws, the generic catch also calls onError.
                callBack.onSuccess(EntityUtils.toString(entity, "utf-8"));
                entity.consumeContent();//释放资源

                // Success returns before the abort calls below, so those run only on failure
                // paths.
                return;
            } else {
                errMsg = "程序或服务器内部错误";
            }
        } catch (HttpHostConnectException e) {//链接失败
            e.printStackTrace();
            errMsg = "请检查您的网络或连接被拒绝!";
        } catch (SocketTimeoutException e) {//超时
            e.printStackTrace();
            errMsg = "服务器响应超时!";
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            errMsg = "服务器请求超时!";
        } catch (SSLPeerUnverifiedException e) {
            e.printStackTrace();
            errMsg = "服务器认证身份失败!";
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = "请检查您的网络!";
        }

        //失败回调
        if (null != errMsg) {
            callBack.onError(errMsg);
        }

        //关闭请求
        if (null != httpPost) {
            httpPost.abort();
        }
        if (null != httpGet) {
            httpGet.abort();
        }
    }

    /**
     * 上传文件
     */
    public void uploadFile(RequestBean requestBean, ICallBack callBack) {

        try {
            HttpPost httpPost = new HttpPost(requestBean.getUrl());

            // Runs on each write while the request executes. The percentage is bytes sent over
            // totalSize, so 512 of 2048 gives 25.
            CustomMultiPartEntity customMultiPartEntity = new CustomMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, new CustomMultiPartEntity.ProgressListener() {
                @Override
                public void transferred(long num) {
                    //通知上传进度条
                    int progress = (int) ((num / (float) totalSize) * 100);
                }
            });
            HashMap params = requestBean.getParam();
            LogUtils.d("上传参数:" + requestBean.getUrl() + params.toString());

            // String values become trimmed text parts. Any other value is cast to FileBody, so a
            // value of another type throws ClassCastException and ends in onError with the
            // exception text.
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = params.get(key);
                if (value instanceof String) {
                    customMultiPartEntity.addPart(key, new StringBody(value.toString().trim()));
                } else {
                    FileBody fileBody = (FileBody) value;
                    LogUtils.d("上传大小:" + fileBody.getFile().length());
                    customMultiPartEntity.addPart(key, fileBody);
                }
            }
            // Read after all parts are added and before execute, because the listener uses it
            // while the body is being written.
            totalSize = customMultiPartEntity.getContentLength();
            httpPost.setEntity(customMultiPartEntity);

            HttpClient httpClient = HttpFactory.getHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int reponseCode = httpResponse.getStatusLine().getStatusCode();
            if (reponseCode == 200) {
                String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                // A 200 response whose body contains "failed" anywhere is still treated as a
                // failed upload.
                if (result.contains("failed")) {
                    LogUtils.d("上传失败" + result);
                    callBack.onError("上传失败");
                } else {
                    LogUtils.d("上传成功" + result);
                    callBack.onSuccess(result);
                }

            } else {
                LogUtils.d("上传失败,响应码错误:" + reponseCode);
                httpPost.abort();
                callBack.onError("上传失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("上传失败" + e.toString());
            callBack.onError(e.toString());
        }
    }

    /**
     * 下载文件
     *
     * @param url         下载路径
     * @param suffix      下载的文件后缀名
     * @param httpRequest 下载回调
     */
    public void downFile(String url, String suffix, ICallBack httpRequest) {
        InputStream is = null;
        BufferedInputStream bis = null;
        RandomAccessFile raf = null;
        try {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse downResponse = HttpFactory.getHttpClient().execute(httpGet);
            int downCode = downResponse.getStatusLine().getStatusCode();
            // A status other than 200 aborts the request without reading the body, then reports
            // the code.
            if (downCode != 200) {
                httpGet.abort();
                LogUtils.d("下载失败,响应码错误:" + downCode);
                httpRequest.onError("下载失败,响应码错误:" + downCode);
                return;
            }
            HttpEntity httpEntity = downResponse.getEntity();
            is = httpEntity.getContent();
            // The entity's announced length, which is -1 when the server sends none; the
            // comparisons and percentages below use it as it is.
            long total = httpEntity.getContentLength();
            LogUtils.d("下载的url:" + url);
            LogUtils.d("下载大小:" + total);
            // A null content stream is reported with an empty error message.
            if (is == null) {
                httpRequest.onError("");
                return;
            }

            bis = new BufferedInputStream(is);

            byte[] buf = new byte[1024];
            int len;
            // Each call names the file with a fresh random UUID plus the given suffix, so suffix
            // ".jpg" gives CACHE_DIR/<uuid>.jpg.
            String path = FileUtils.CACHE_DIR + File.separator + UUID.randomUUID().toString() + suffix;
            File file = new File(path);
            // An existing file whose length equals the announced size is returned as already
            // downloaded, without reading the body.
            if (file.exists() && file.length() == total) {
                httpRequest.onSuccess(path);
                return;
            }

            int progress = 0;
            raf = new RandomAccessFile(file, "rw");
            // Bytes already in the file are skipped on both the stream and the file, so writing
            // resumes at the end. For a new file pos is 0 and nothing is skipped.
            long pos = raf.length();
            bis.skip(pos);
            raf.skipBytes((int) pos);

            // Reads 1024-byte chunks until the stream ends or the thread is interrupted; the
            // interrupt flag is checked before each read.
            while (!Thread.currentThread().isInterrupted() && (len = bis.read(buf)) > 0) {
                raf.write(buf, 0, len);
                pos = pos + len;
                // Percentage of the total received so far, so 300 of 1200 bytes gives 25; it only
                // updates the local progress value.
                int downProgress = (int) ((pos * 100f) / total);
                if (downProgress != progress) {
                    progress = downProgress;
                }
            }
            // An interrupted thread aborts the request and reports "下载中断" instead of success; the
            // partly written file stays on disk.
            if (Thread.currentThread().isInterrupted()) {
                httpGet.abort();
                LogUtils.d("下载中断");
                httpRequest.onError("下载中断");
                return;
            }
            LogUtils.d("下载成功");
            httpRequest.onSuccess(path);
        } catch (Exception e) {
            LogUtils.d("下载失败" + e.toString());
            httpRequest.onError(e.toString());
        } finally {
            // The streams and the file are closed in finally on every path, early returns
            // included; close failures are only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
