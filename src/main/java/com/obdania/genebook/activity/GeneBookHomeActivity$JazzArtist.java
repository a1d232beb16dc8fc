package com.obdania.genebook.activity;

import java.io.Serializable;

/**
 * One home card. type sets its kind and position, and toString returns only the type, which is the
 * value saved as remindIndex.
 */
class GeneBookHomeActivity$JazzArtist implements Serializable {
		private static final long serialVersionUID = 1L;
		final GeneBookHomeActivity owner;
		public String content;
		public int iconRes;
		public int type;
		public String title;
		public int colorRes;

		public GeneBookHomeActivity$JazzArtist(GeneBookHomeActivity activity, int type, String title, String paramString3,
				int paramInt2, int paramInt3) {
			this.owner = activity;
			this.type = type;
			this.title = title;
			this.iconRes = paramInt2;
			this.content = paramString3;
			this.colorRes = paramInt3;
		}

		@Override
		public String toString() {
			return type + "";
		}
	}
