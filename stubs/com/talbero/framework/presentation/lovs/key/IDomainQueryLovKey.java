// Stand-in for the platform's list-of-values key backed by a domain query.
package com.talbero.framework.presentation.lovs.key;

public interface IDomainQueryLovKey extends LovKey {
}
