// Stand-in for MPAndroidChart's Legend: only its shared component settings are kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
