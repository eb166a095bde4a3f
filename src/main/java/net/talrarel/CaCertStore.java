/*
 * Indexes CA certificates by subject name and finds the one that signed a given certificate. The
 * constructor groups the certificates into sets under each subject X500Principal, so several CAs
 * may share a name. findIssuer looks up the set for the certificate's issuer name and returns the
 * first candidate whose public key verifies the signature. Equality and hash code depend only on
 * that map.
 */
package net.talrarel;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CaCertStore implements IssuerLookup {
    public final LinkedHashMap issuersByPrincipal;

    public CaCertStore(X509Certificate... caCerts) {
        com.google.android.gms.internal.fido.b_2.f(caCerts, "caCerts");

        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (X509Certificate x509Certificate : caCerts) {
            X500Principal x500Principal = x509Certificate.getSubjectX500Principal();
            com.google.android.gms.internal.fido.b_2.e(x500Principal, "caCert.subjectX500Principal");
            Object obj = linkedHashMap.get(x500Principal);
            if (obj == null) {
                obj = new LinkedHashSet();
                linkedHashMap.put(x500Principal, obj);
            }
            ((Set) obj).add(x509Certificate);
        }
        this.issuersByPrincipal = linkedHashMap;
    }

    // Returns the CA whose public key verifies the certificate's signature, or null.
    @Override
    public final X509Certificate findIssuer(X509Certificate x509Certificate) {
        X500Principal x500Principal = x509Certificate.getIssuerX500Principal();
        Iterable iterable = (Set) this.issuersByPrincipal.get(x500Principal);
        // An issuer name with no registered CA, or an empty store, gives null.
        if (iterable == null) {
            return null;
        }

        for (Object obj : iterable) {
            try {
                x509Certificate.verify(((X509Certificate) obj).getPublicKey());
                return (X509Certificate) obj;
            } catch (Exception e) {
                // Not signed by this candidate; try the next one.
            }
        }
        return null;
    }

    @Override public final boolean equals(Object other) {
        return other == this || (other instanceof CaCertStore && com.google.android.gms.internal.fido.b_2.a(((CaCertStore) other).issuersByPrincipal, this.issuersByPrincipal));
    }

    @Override public final int hashCode() {
        return this.issuersByPrincipal.hashCode();
    }
}
