package app.update;

import com.xuexiang.xupdate.entity.UpdateEntity;

import k.o0.a.e.a;

public class UpdateParser implements k.o0.a.g.f_2 {

    @Override
    public void h(String jsonStr, a listener) throws Exception {

    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public UpdateEntity g(String jsonStr) throws Exception {
        UpdateEntity updateEntity = new k.q.d.e_2().n(jsonStr, UpdateEntity.class);
        return updateEntity;
    }
}
