// Stand-in for the JPush SDK (cn.jpush.android.api), which is not served here: told the outcome
// of setAliasAndTags (code 0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
