// Stand-in for the obfuscated HTTP-DNS SDK's switch holder (its class c.i.a.n): the private static flag `a`
// turns the HTTP-DNS reporting off; the app sets it by reflection. The stand-in resolves and reports nothing.
package c.i.a;

public final class n {
    private static boolean a;

    private n() {
    }
}
