/*
 * Uploads a photo and runs a face match on it. uploadFile sends the image as a multipart part
 * whose name is a hash of the local file name. It checks the first result in the response and
 * emits only the md5 from the returned info. faceMatch then sends an md5 together with the login
 * token, so a match follows a successful upload.
 */
package com.talleno.detectiveapp.ui.multimedia.model;

import com.talleno.common.exception.HttpResponseFunc;
import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.FaceMatchResultBean;
import com.talleno.detectiveapp.bean.UploadFileInfoBean;
import com.talleno.detectiveapp.bean.UploadFileResultBean;
import com.talleno.detectiveapp.ui.multimedia.contract.PictureContract;
import com.talleno.detectiveapp.utils.EncodeUtils;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class PictureModelImpl implements PictureContract.PictureModel {

    @Override
    public Observable<String> uploadFile(String path) {
        File file = new File(path);
        // The file is sent as binary data.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // The multipart field is named "file", and rename() hashes the name that is sent, so the
        // local base name is not sent as it is.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", rename(file.getName()), requestFile);
        // Unlike the other requests, this one posts to a fixed address built by NetworkApi.host
        // and skips Transformer.transformer(). The response is a list, and its first element
        // decides success.
        return NetworkApi.from(ApiService.class)
                .uploadFaceImage(NetworkApi.host("https://files.example/img/upload"), body)
                .map((List<UploadFileResultBean> response) -> {
                    // Only the first element is checked. A false ret becomes an error with the
                    // message 上传失败 ("upload failed"). An empty list makes get(0) throw, which also
                    // ends on the error path.
                    if (!response.get(0).ret) {
                        throw new RuntimeException("上传失败");
                    }

                    // Errors raised here or by the request pass to HttpResponseFunc through
                    // onErrorResumeNext, before the md5 is taken from the info.
                    return response.get(0).info;
                })
                .onErrorResumeNext(new HttpResponseFunc<>())
                .map((UploadFileInfoBean info) -> info.md5)
                .compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<FaceMatchResultBean> faceMatch(String md5) {
        // md5 is expected to be a value such as the one uploadFile emits.
        String token = PreferenceUtils.getInstance().getToken();
        return NetworkApi.from(ApiService.class)
                .faceMatch(token, md5)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers());
    }

    /**
     * Example: "a.jpg" becomes md5Of("a") + ".jpg". A name with no dot keeps no extension.
     */
    private String rename(String fileName) {
        // lastIndexOf finds the last dot, so "a.b.jpg" hashes "a.b" and keeps ".jpg". With no dot,
        // end becomes the length and postfix is empty.
        int end = fileName.lastIndexOf(".");
        if (end < 0) end = fileName.length();
        String key = fileName.substring(0, end);
        String postfix = fileName.substring(end);
        return EncodeUtils.md5Of(key) + postfix;
    }
}
