// Stand-in for Tencent COS (com.tencent.cos.xml.CosXmlService): no bucket can be reached, so an object is kept under the app's files folder (<filesDir>/cos/<cosPath>) and its file:// address is the access URL.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CosXmlService {
    /** Client error codes, as the SDK numbers them. */
    private static final int INVALID_ARGUMENT = 10000;
    private static final int IO_ERROR = 10003;

    private final Context context;
    private final CosXmlServiceConfig config;
    private final ShortTimeCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Stores the request's source file under the object key. Blocking: run it off the main thread. */
    public CosXmlResult putObject(PutObjectRequest request) throws CosXmlClientException {
        String srcPath = request.getSrcPath();
        if (srcPath == null || !new File(srcPath).isFile()) {
            throw new CosXmlClientException(INVALID_ARGUMENT, "upload file does not exist: " + srcPath);
        }
        String key = request.getCosPath();
        if (key == null || key.isEmpty()) {
            throw new CosXmlClientException(INVALID_ARGUMENT, "cosPath must not be empty");
        }
        File target = new File(new File(context.getFilesDir(), "cos"), key);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new CosXmlClientException(IO_ERROR, "cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new CosXmlClientException(IO_ERROR, e.getMessage());
        }
        CosXmlResult result = new CosXmlResult();
        result.accessUrl = "file://" + target.getAbsolutePath();
        return result;
    }
}
