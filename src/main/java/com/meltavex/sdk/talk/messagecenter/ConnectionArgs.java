package com.meltavex.sdk.talk.messagecenter;

public class ConnectionArgs {
	public SocketArgs mSocketArgs;

	public ConnectionArgs(SocketArgs socketArgs) {
		mSocketArgs = socketArgs;
	}

	public static class SocketArgs {
		private final Object[] mArgs;

		/**
		 * Arg 0 is the socket read timeout and arg 1 the heartbeat period, both Integer ms.
		 */
		public SocketArgs(Object... args) {
			mArgs = args;
		}

		public Object getArg(int index) {
			return mArgs[index];
		}
	}
}
