// Stand-in for androidx's fragment activity.
package androidx.fragment.app

import activity.BaseActivity

open class N_2 : BaseActivity()
