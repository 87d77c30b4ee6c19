/*
 * Builds filter strings; for email x it returns email,eq,x.
 */
package id.desa.punggul.data.remote;

public class QueryHelper {

    private static final String EQUAL = "eq";

    public static String filterEmailEqualTo(String email){
        return String.format("email,%s,%s", EQUAL, email);
    }
}
