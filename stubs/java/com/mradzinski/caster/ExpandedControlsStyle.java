/*
 * Stand-in for Caster's expanded-controls style (the Caster library is served by no registry):
 * the colours of the cast player screen, built with ExpandedControlsStyle.Builder. With no cast
 * device that screen is never shown.
 */
package com.mradzinski.caster;

public final class ExpandedControlsStyle {

    private final int seekbarLineColor;
    private final int seekbarThumbColor;
    private final int statusTextColor;

    private ExpandedControlsStyle(Builder builder) {
        seekbarLineColor = builder.seekbarLineColor;
        seekbarThumbColor = builder.seekbarThumbColor;
        statusTextColor = builder.statusTextColor;
    }

    public static final class Builder {

        private int seekbarLineColor;
        private int seekbarThumbColor;
        private int statusTextColor;

        public Builder setSeekbarLineColor(int color) {
            seekbarLineColor = color;
            return this;
        }

        public Builder setSeekbarThumbColor(int color) {
            seekbarThumbColor = color;
            return this;
        }

        public Builder setStatusTextColor(int color) {
            statusTextColor = color;
            return this;
        }

        public ExpandedControlsStyle build() {
            return new ExpandedControlsStyle(this);
        }
    }
}
