// Stand-in for the China Telecom auth SDK's login-URL model, kept under the SDK's obfuscated name.
package k.j.a.e.b.a;

public class a {
}
