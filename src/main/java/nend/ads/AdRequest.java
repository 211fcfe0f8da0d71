package nend.ads;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import ad.view.AdContainerView;
import ads.network.ResponseDecoder;
import ads.network.response.AdResponse;
import ads.network.response.JsonAdRequestConfig;
import ads.network.response.JsonResponseDecoder;
import app.util2.AppLogger;
import app.util2.ErrorCode;
import app.util2.ResponseParser;
import app.util2.UserAgentProvider;

/**
 * AdContainerViewに表示する広告のレスポンスに必要な情報
 */
public class AdRequest implements ResponseParser {

    /**
     * リクエストする広告リクエストURLのファクトリ
     */
    public JsonAdRequestConfig urlBuilder;

    /**
     * Context
     */
    public Context context;

    /**
     * 広告データをもつView
     */
    public AdContainerView adData;

    public static AdContainerView adDataOf(AdRequest request) {
        return request.getAdData();
    }

    /**
     * adDataを渡す
     * @return 広告の情報をもつView
     */
    public final AdContainerView getAdData() {
        return adData;
    }

    /**
     * 広告リクエストしたいURL
     * @return 広告リクエストのためのURL
     */
    @Override
    public String getRequestUrl() {
        // With no URL builder the request URL is an empty string.
        return urlBuilder != null
                ? urlBuilder.getRequestUrl(UserAgentProvider.getUserAgent(context))
                : "";
    }

    @Override
    public AdResponse parseResponse(byte[] response) {
        // A null body yields a null response, never an exception.
        if (response == null) {
            return null;
        }

        // Jsonレスポンス
        ResponseDecoder decoder = new JsonResponseDecoder(context);

        String body;
        try {
            // The whole body is decoded as UTF-8 before JSON parsing.
            body = new String(response, "UTF-8");
            return (AdResponse) decoder.decode(body);
        } catch (UnsupportedEncodingException e) {
            AppLogger.error(ErrorCode.ERR_HTTP_REQUEST, e);
        }
        // Reached only when UTF-8 is unsupported, after the error is logged.
        return null;
    }
}
