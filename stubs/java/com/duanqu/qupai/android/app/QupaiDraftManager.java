// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai.android.app): removes the draft a
// recording left behind. The stand-in record page keeps no draft, so there is nothing to remove.
package com.duanqu.qupai.android.app;

import android.content.Intent;

public class QupaiDraftManager {
    public void deleteDraft(Intent data) {
    }
}
