// Stand-in for the mobile ads SDK's ad listener (c.f.b.a.a.c_2); an ad service is not rebuilt.
// a() closed, a(int) failed with an error code, d() loaded.
package c.f.b.a.a;

public class c_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
