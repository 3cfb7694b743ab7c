// A stand-in for the IPS payment plug-in (a billing service that cannot be had) for this project.
// Nothing is paid: it answers at once by starting the calling activity again (FLAG_ACTIVITY_SINGLE_TOP,
// so the answer lands in its onNewIntent), with the result extras each caller reads.
package com.ips.p2p.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicLong;

public class IPSp2pPluginAssist {

    private static volatile boolean paid;
    private static final AtomicLong lastAccountNo = new AtomicLong(System.currentTimeMillis());

    /** Only a test calls this: true makes every later request answer paid, false (the default) unpaid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * requestCode 100 opens an account (pIpsAcctNo: a new number when paid, else ""); 101 recharge and
     * 102 withdraw (pStatus "10" when paid); 104 invest (pErrCode "MG00000F" when paid). 101, 102 and 104
     * hand back the request's pTrdAmt, and its pMerBillNo as pIpsBillNo when paid ("" when not).
     */
    public static void start2IPSp2pPlugin(int requestCode, Activity activity, Bundle bundle) {
        Intent answer = new Intent(activity, activity.getClass());
        answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        switch (requestCode) {
        case 100:
            answer.putExtra("pIpsAcctNo", paid ? String.valueOf(lastAccountNo.incrementAndGet()) : "");
            break;
        case 101:
        case 102:
            answer.putExtra("pStatus", paid ? "10" : "9");
            answer.putExtra("pTrdAmt", bundle.getString("pTrdAmt"));
            answer.putExtra("pIpsBillNo", paid ? bundle.getString("pMerBillNo") : "");
            break;
        case 104:
            answer.putExtra("pErrCode", paid ? "MG00000F" : "MG00001F");
            answer.putExtra("pTrdAmt", bundle.getString("pTrdAmt"));
            answer.putExtra("pIpsBillNo", paid ? bundle.getString("pMerBillNo") : "");
            break;
        default:
            break;
        }
        activity.startActivity(answer);
    }
}
