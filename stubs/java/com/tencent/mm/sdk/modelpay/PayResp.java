// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served here: the answer to a pay
// request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
