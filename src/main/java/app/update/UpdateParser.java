/*
 * Maps the check response JSON straight onto XUpdate's UpdateEntity with Gson. Since isAsyncParser
 * returns false, the synchronous overload does the work and the callback overload stays empty.
 */
package app.update;

import com.google.gson.Gson;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public class UpdateParser implements IUpdateParser {

    @Override
    public void parseJson(String jsonStr, IUpdateParseCallback listener) throws Exception {

    }

    @Override
    public boolean isAsyncParser() {
        return false;
    }

    @Override
    public UpdateEntity parseJson(String jsonStr) throws Exception {
        UpdateEntity updateEntity = new Gson().fromJson(jsonStr, UpdateEntity.class);
        return updateEntity;
    }
}
