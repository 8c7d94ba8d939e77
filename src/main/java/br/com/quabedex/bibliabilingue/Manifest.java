/*
 * Holds the package's custom permission name as a constant.
 */
package br.com.quabedex.bibliabilingue;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.quabedex.bibliabilingue.permission.C2D_MESSAGE";
    }
}
