// Stand-in for the JMLink deep-link SDK (cn.jiguang.jmlinksdk), which is not served here: there is
// no link service, so initialising does nothing.
package cn.jiguang.jmlinksdk.api;

import android.content.Context;

public class JMLinkAPI {

    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
