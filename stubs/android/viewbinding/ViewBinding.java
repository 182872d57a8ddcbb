// Stand-in for androidx.viewbinding's ViewBinding interface, which data binding 9.x's ViewDataBinding implements and Maven Central does not serve.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
