/*
 * Pairs a flag for showing cross-promotion with the list of promoted apps, as nested inside
 * Config.
 */
package com.velrabex.superhero;

import java.util.List;

class CrossPromote {
    boolean ShowCrossPromote;
    List<AppDetailItem> AppDetail;

    public CrossPromote(boolean showCrossPromote, List<AppDetailItem> appDetail) {
        this.ShowCrossPromote = showCrossPromote;
        this.AppDetail = appDetail;
    }
}
