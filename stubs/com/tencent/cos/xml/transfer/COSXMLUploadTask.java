// Stand-in for Tencent COS (com.tencent.cos.xml.transfer.COSXMLUploadTask): one upload running on a worker thread; its listener is called on a worker thread, also when it is set after the upload has already ended.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.PutObjectRequest;

/**
 * Unlike the SDK's upload task, this stub has no progress or state listener and no pause, resume
 * or cancel; only the result listener is kept.
 */
public class COSXMLUploadTask {
    private final CosXmlService service;
    private final PutObjectRequest request;

    private CosXmlResultListener listener;
    private boolean done;
    private COSXMLUploadTaskResult result;
    private CosXmlClientException clientException;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request) {
        this.service = service;
        this.request = request;
    }

    void start() {
        Thread worker = new Thread(this::run, "cos-upload");
        worker.setDaemon(true);
        worker.start();
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean deliverNow;
        synchronized (this) {
            this.listener = listener;
            deliverNow = done;
        }
        if (deliverNow && listener != null) {
            Thread worker = new Thread(() -> deliver(listener), "cos-upload-result");
            worker.setDaemon(true);
            worker.start();
        }
    }

    private void run() {
        COSXMLUploadTaskResult uploaded = null;
        CosXmlClientException failure = null;
        try {
            CosXmlResult stored = service.putObject(request);
            uploaded = new COSXMLUploadTaskResult();
            uploaded.accessUrl = stored.accessUrl;
        } catch (CosXmlClientException e) {
            failure = e;
        }
        CosXmlResultListener current;
        synchronized (this) {
            result = uploaded;
            clientException = failure;
            done = true;
            current = listener;
        }
        if (current != null) {
            deliver(current);
        }
    }

    private void deliver(CosXmlResultListener target) {
        if (result != null) {
            target.onSuccess(request, result);
        } else {
            target.onFail(request, clientException, null);
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        @Override
        public String toString() {
            return "COSXMLUploadTaskResult{accessUrl=" + accessUrl + "}";
        }
    }
}
