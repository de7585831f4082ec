// Stand-in for the outside look and feel's component state: only the members this library calls.
package de.javasoft.plaf.synthetica;

import javax.swing.plaf.synth.SynthConstants;

/**
 * A component state as a bit mask; the bits match the Synth constants.
 */
public class SyntheticaState {

	public enum State {
		HOVER(SynthConstants.MOUSE_OVER), PRESSED(SynthConstants.PRESSED), DISABLED(SynthConstants.DISABLED),
		FOCUSED(SynthConstants.FOCUSED), SELECTED(SynthConstants.SELECTED), LOCKED(2048);

		private final int bit;

		State(int bit) {
			this.bit = bit;
		}

		public int toInt() {
			return bit;
		}
	}

	private int state;

	public SyntheticaState() {
		this(0);
	}

	public SyntheticaState(int state) {
		this.state = state;
	}

	public boolean isSet(State s) {
		return (state & s.toInt()) != 0;
	}

	public void setState(State s) {
		state |= s.toInt();
	}

	public void resetState(State s) {
		state &= ~s.toInt();
	}

	public int getState() {
		return state;
	}
}
