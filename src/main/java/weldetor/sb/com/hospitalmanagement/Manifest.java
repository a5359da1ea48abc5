/*
 * Holds the C2D_MESSAGE permission name, scoped under this app's package.
 */
package weldetor.sb.com.hospitalmanagement;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "weldetor.sb.com.hospitalmanagement.permission.C2D_MESSAGE";
    }
}
