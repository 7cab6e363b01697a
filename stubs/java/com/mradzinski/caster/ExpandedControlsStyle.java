/*
 * Stand-in for Caster's expanded-controls style (the Caster library is served by no registry):
 * the colours of the cast player screen, built with ExpandedControlsStyle.Builder. With no cast
 * device that screen is never shown, so the colours are not kept.
 */
package com.mradzinski.caster;

public final class ExpandedControlsStyle {

    private ExpandedControlsStyle() {
    }

    public static final class Builder {

        public Builder setSeekbarLineColor(int color) {
            return this;
        }

        public Builder setSeekbarThumbColor(int color) {
            return this;
        }

        public Builder setStatusTextColor(int color) {
            return this;
        }

        public ExpandedControlsStyle build() {
            return new ExpandedControlsStyle();
        }
    }
}
