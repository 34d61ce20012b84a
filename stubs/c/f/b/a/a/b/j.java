// Stand-in for the mobile ads SDK's native ad (c.f.b.a.a.b.j); an ad service is not rebuilt.
// It carries only a headline; j.a_2 is told when one has loaded.
package c.f.b.a.a.b;

public class j {
    public final String headline;

    public j(String headline) {
        this.headline = headline;
    }

    public String a() {
        return headline;
    }

    public interface a_2 {
        void a(j nativeAd);
    }
}
