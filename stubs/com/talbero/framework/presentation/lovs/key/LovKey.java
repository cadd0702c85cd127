// Stand-in for the platform's list-of-values key: it yields the values a list offers.
package com.talbero.framework.presentation.lovs.key;

import java.util.List;

public interface LovKey {
    List getChoices();
}
