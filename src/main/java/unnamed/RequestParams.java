/*
 * Collects the parts of an HTTP request: URL query pairs, form pairs, file and stream parts,
 * headers, a custom entity and a response handler. Every collection starts as null and is created
 * on the first add that needs it. buildEntity picks the body by priority: an explicit entity
 * first, then a multipart body if any file or stream part exists (with form pairs added as string
 * parts ahead of them), then a form entity, and otherwise null. Headers carry an override flag,
 * which the addHeader2 family and setContentType set to true and the addHeader family sets to
 * false.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.xutils.common.util.LogUtil;

public class RequestParams {

    /** 参数编码，默认UTF8 */
    public String charset = "UTF-8";
    /** url查询参数 */
    public List<NameValuePair> urlParams;
    /** 表单参数 */
    public List<NameValuePair> formParams;
    /** 文件部分 */
    public HashMap<String, ContentPart> fileParts;

    /** 自定义HttpEntity */
    public HttpEntity entity;

    /**
     * A list rather than a map, so headers with the same name are all kept, in the order added.
     */
    public List<HeaderItem> headers;

    /**
     * 响应处理器
     */
    public ResponseHandler responseHandler;

    /**
     * 设置响应处理器
     */
    public void setResponseHandler(final ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    /**
     * 添加文件
     */
    public void addFile(final String key, final File file) {
        // Lazily creates the map; every add method repeats this null check for its own collection.
        if (this.fileParts == null) {
            this.fileParts = new HashMap<String, ContentPart>();
        }
        // put replaces any earlier part under the same key, and a HashMap does not keep insertion
        // order, so multipart parts are not emitted in the order they were added.
        this.fileParts.put(key, new FilePart(file));
    }

    /**
     * 添加文件
     */
    public void addFile(final String key, final File file, final String contentType) {
        if (this.fileParts == null) {
            this.fileParts = new HashMap<String, ContentPart>();
        }
        this.fileParts.put(key, new FilePart(file, contentType));
    }

    /**
     * 添加文件
     */
    public void addFile(final String key, final File file, final String contentType, final String charset) {
        if (this.fileParts == null) {
            this.fileParts = new HashMap<String, ContentPart>();
        }
        this.fileParts.put(key, new FilePart(file, contentType, charset));
    }

    /**
     * 添加文件
     */
    public void addFile(final String key, final File file, final String contentType, final String charset,
                        final String transferEncoding) {
        if (this.fileParts == null) {
            this.fileParts = new HashMap<String, ContentPart>();
        }
        this.fileParts.put(key, new FilePart(file, contentType, charset, transferEncoding));
    }

    /**
     * 添加输入流
     */
    public void addStream(final String key, final InputStream stream,final long length) {
        if (this.fileParts == null) {
            this.fileParts = new HashMap<String, ContentPart>();
        }
        this.fileParts.put(key, new StreamPart(stream,length));
    }

    /**
     * 添加输入流
     */
    public void addStream(final String key, final InputStream stream, final long length, final String contentType) {
        if (this.fileParts == null) {
            this.fileParts = new HashMap<String, ContentPart>();
        }
        this.fileParts.put(key, new StreamPart(stream, length,contentType));
    }

    /**
     * 添加输入流
     */
    public void addStream(final String key, final InputStream stream, final long length,
                          final String contentType, final String transferEncoding){
        if (this.fileParts == null) {
            this.fileParts = new HashMap<String, ContentPart>();
        }
        this.fileParts.put(key, new StreamPart(stream, length,contentType,transferEncoding));
    }

    /**
     * 添加表单参数
     */
    public void addFormParam(final String key, final String value) {
        if (this.formParams == null) {
            this.formParams = new ArrayList<NameValuePair>();
        }
        this.formParams.add(new BasicNameValuePair(key, value));
    }

    /**
     * 添加表单参数列表
     */
    public void addFormParams(final List<NameValuePair> nameValuePairList) {
        if (this.formParams == null) {
            this.formParams = new ArrayList<NameValuePair>();
        }
        // A null or empty list still leaves formParams created but empty, which buildEntity treats
        // the same as having no form params.
        if (nameValuePairList != null && nameValuePairList.size() > 0) {
            for (NameValuePair nameValuePair : nameValuePairList) {
                this.formParams.add(nameValuePair);
            }
        }
    }

    /**
     * 添加表单参数
     */
    public void addFormParam(final NameValuePair nameValuePair) {
        if (this.formParams == null) {
            this.formParams = new ArrayList<NameValuePair>();
        }
        this.formParams.add(nameValuePair);
    }

    /**
     * 添加请求头
     */
    public void addHeader(final String name, final String value) {
        if (this.headers == null) {
            this.headers = new ArrayList<HeaderItem>();
        }
        this.headers.add(new HeaderItem(name, value));
    }

    /**
     * 添加请求头
     */
    public void addHeader(final Header header) {
        if (this.headers == null) {
            this.headers = new ArrayList<HeaderItem>();
        }
        this.headers.add(new HeaderItem(header));
    }

    /**
     * 添加请求头
     */
    public void addHeaders(final List<Header> headers) {
        if (this.headers == null) {
            this.headers = new ArrayList<HeaderItem>();
        }
        // Unlike addFormParams, a null list here throws NullPointerException.
        for (Header header : headers) {
            this.headers.add(new HeaderItem(header));
        }
    }

    /**
     * 添加url用的查询参数
     */
    public void addUrlParam(final String name, final String value) {
        if (this.urlParams == null) {
            this.urlParams = new ArrayList<NameValuePair>();
        }
        this.urlParams.add(new BasicNameValuePair(name, value));
    }

    /**
     * 添加url用的查询参数
     */
    public void addUrlParams(final List<NameValuePair> params) {
        if (this.urlParams == null) {
            this.urlParams = new ArrayList<NameValuePair>();
        }
        if (params != null && params.size() > 0) {
            for (NameValuePair nameValuePair : params) {
                this.urlParams.add(nameValuePair);
            }
        }
    }

    /**
     * 添加url用的查询参数
     */
    public void addUrlParam(final NameValuePair param) {
        if (this.urlParams == null) {
            this.urlParams = new ArrayList<NameValuePair>();
        }
        this.urlParams.add(param);
    }

    /**
     * 默认构造器
     */
    public RequestParams() {
        super();
    }

    /**
     * 使用指定的编码创建实例
     */
    public RequestParams(final String charset) {
        super();
        // A null or empty charset keeps the UTF-8 default.
        if (!TextUtils.isEmpty(charset)) {
            this.charset = charset;
        }
    }

    /**
     * 获取参数的编码方式
     * @return 参数的编码方式，默认UTF-8
     */
    public String getCharset() {
        return charset;
    }

    /**
     * 构建HttpEntity
     * @return HttpEntity
     */
    public HttpEntity buildEntity() {
        // 直接设置了HttpEntity，直接放回
        if (this.entity != null) {
            // An explicit entity wins even if form params or parts were added after setEntity.
            return entity;
        }
        // 如果有文件部分则构建MultiPart类型的HttpEntity
        if (fileParts != null && !fileParts.isEmpty()) {
            // Uses STRICT mode and the charset field; Charset.forName throws for an unknown or
            // illegal charset name.
            MultipartBuilder multipartBuilder =
                    new MultipartBuilder(MultipartMode.STRICT, null, Charset.forName(charset));
            // 先添加formParams
            if (this.formParams != null && !formParams.isEmpty()) {
                for (NameValuePair param : this.formParams) {
                    try {
                        // A form field whose encoding fails is logged and left out rather than
                        // failing the whole build.
                        multipartBuilder.addPart(param.getName(), new StringBody(param.getValue()));
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e(e.getMessage(), e);
                    }
                }
            }
            // 添加文件部分
            for (Map.Entry<String, ContentPart> file : fileParts.entrySet()) {
                multipartBuilder.addPart(file.getKey(), file.getValue());
            }

            // The builder itself serves as the returned HttpEntity.
            return multipartBuilder;
        } else if (this.formParams != null && !formParams.isEmpty()) {
            // With no file parts, non-empty form params become a form entity encoded with the
            // charset field.
            return new FormEntity(this.formParams, this.charset);
        }
        // Null means no body; URL params and headers never go into the entity.
        return null;
    }

    /**
     * @return 获取请求参数的请求头
     */
    public List<HeaderItem> getHeaders() {
        return headers;
    }

    /**
     * @return 获取请求参数的响应处理器
     */
    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    /**
     * @return 获取url用的请求参数
     */
    public List<NameValuePair> getUrlParams() {
        return urlParams;
    }

    /**
     * 设置自定义的HttpEntity
     */
    public void setEntity(final HttpEntity paramEntity) {
        // Setting an entity discards any form params and file parts, so later adds start new
        // collections; passing null leaves no body unless parts are added afterwards.
        this.entity = paramEntity;
        if(this.formParams != null){
            this.formParams.clear();
            this.formParams = null;
        }
        if(this.fileParts != null){
            this.fileParts.clear();
            this.fileParts = null;
        }
    }

    /**
     * 设置请求参数的Content Type
     */
    public void setContentType(final String contentType) {
        // Sent as an override header, so its item has override set to true and is appended like
        // any other header.
        addHeader2("Content-Type", contentType);
    }

    /**
     * Same as addHeader, except the item is marked with override true.
     */
    public void addHeader2(final String name, final String value) {
        if (this.headers == null) {
            this.headers = new ArrayList<HeaderItem>();
        }
        this.headers.add(new HeaderItem(name, value, true));
    }

    /**
     * 添加请求头
     */
    public void addHeader2(final Header header) {
        if (this.headers == null) {
            this.headers = new ArrayList<HeaderItem>();
        }
        this.headers.add(new HeaderItem(header, true));
    }

    /**
     * 添加请求头
     */
    public void addHeaders2(final List<Header> headers) {
        if (this.headers == null) {
            this.headers = new ArrayList<HeaderItem>();
        }
        for (Header header : headers) {
            this.headers.add(new HeaderItem(header, true));
        }
    }
    /**
     * 请求头条目
     */
    public class HeaderItem {
        /**
         * True only for items made through the addHeader2 family or setContentType; the
         * one-argument and two-string constructors set false.
         */
        public final boolean override;
        /**
         * HeaderItem is an inner, non-static class, so every instance is created through and tied
         * to a RequestParams instance.
         */
        public final Header header;

        public HeaderItem(final Header header) {
            this.override = false;
            this.header = header;
        }

        public HeaderItem(final Header header, final boolean override){
            this.override = override;
            this.header = header;
        }

        /**
         * The string constructors wrap name and value in a new BasicHeader.
         */
        public HeaderItem(final String name, final String value) {
            this.override = false;
            this.header = new BasicHeader(name, value);
        }

        public HeaderItem(final String name, final String value, final boolean override){
            this.override = override;
            this.header = new BasicHeader(name, value);
        }
    }
}
