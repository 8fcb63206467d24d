package app.callback;

import k.g0.b.g.i_2;

/**
 * Implements every i_2 method with an empty body. Calls through this object have no effect, and
 * the message and arguments are ignored.
 */
public class NoOpLogger implements i_2 {
    @Override
    public void a(String s, Object... objects) {

    }

    @Override
    public void b(String s, Object... objects) {

    }

    @Override
    public void c(String s, Object... objects) {

    }

    @Override
    public void d(String s, Object... objects) {

    }

    @Override
    public void e(String s, Object... objects) {

    }

    @Override
    public void f(String s, Object... objects) {

    }

    @Override
    public void h(String s, Object... objects) {

    }

    @Override
    public void i(String s, Object... objects) {

    }

    @Override
    public void l(String s, Object... objects) {

    }

    @Override
    public void m(String s, Object... objects) {

    }

    @Override
    public void o(String s, Object... objects) {

    }

    @Override
    public void q(String s, Object... objects) {

    }

    @Override
    public void r(String s, Object... objects) {

    }

    @Override
    public void s(String s, Object... objects) {

    }

    @Override
    public void t(String s, Object... objects) {

    }

    @Override
    public void v(String s, Object... objects) {

    }

    @Override
    public void x(String s, Object... objects) {

    }

    @Override
    public void z(String s, Object... objects) {

    }

    @Override
    public void B(String s, Object... objects) {

    }

    @Override
    public void E(String s, Object... objects) {

    }

    @Override
    public void I(String s, Object... objects) {

    }

    @Override
    public void J(String s, Object... objects) {

    }

    @Override
    public void K(String s, Object... objects) {

    }
}
