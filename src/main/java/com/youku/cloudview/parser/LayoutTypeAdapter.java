/*
 * Reads a layout template from JSON as a streaming Gson adapter: read walks the top-level object
 * and hands each known section to a helper, which consumes exactly that value so the shared
 * JsonReader stays positioned at the next name. getElement recurses for nested focusAttr objects
 * and child element arrays. Every leaf value goes through getString, which stores values as
 * strings and turns an unreadable value into an empty string instead of failing. Unknown keys are
 * skipped everywhere except inside elements, where they are kept as custom attributes.
 */
package com.youku.cloudview.parser;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.youku.cloudview.CVConfig;
import com.youku.cloudview.model.EAnimation;
import com.youku.cloudview.model.EElement;
import com.youku.cloudview.model.EMerge;
import com.youku.cloudview.model.EPropAnimator;
import com.youku.cloudview.model.ETemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutTypeAdapter extends TypeAdapter {

	public final String TAG = "CloudView-TypeAdapter";

	/**
	 * Keys may arrive in any order. A repeated key overwrites the earlier value, and a missing key
	 * leaves that ETemplate field untouched by this method. A section of the wrong JSON type makes
	 * its helper's begin call throw, which ends the whole read.
	 */
	@Override
	public ETemplate read(JsonReader jtr) throws IOException {
		ETemplate template = new ETemplate();
		jtr.beginObject();
		while (jtr.hasNext()) {
			String key = jtr.nextName();
			if ("normalView".equals(key)) {
				template.normalView = getElement(jtr);
			} else if ("focusView".equals(key)) {
				template.focusView = getElement(jtr);
			} else if ("diffView".equals(key)) {
				template.diffView = getElement(jtr);
			} else if ("mergeView".equals(key)) {
				template.mergeView = getMerges(jtr);
			} else if ("animations".equals(key)) {
				template.animations = getAnimations(jtr);
			} else {
				// skipValue consumes the whole unknown value, including nested objects or arrays;
				// without it nextName would be called on a value and throw.
				jtr.skipValue();
			}
		}
		// endObject consumes the closing brace, leaving the reader past the whole template value.
		jtr.endObject();
		return template;
	}

	/**
	 * Expects an array of objects and builds one EMerge per object, reading only dst and src. An
	 * empty array yields an empty list, and an object with neither key still adds an EMerge with
	 * both fields left unset by this method.
	 */
	private List<EMerge> getMerges(JsonReader jtr) throws IOException {
		EMerge merge;
		String key;
		List<EMerge> lists = new ArrayList<>();
		if (jtr != null) {
			jtr.beginArray();
			while (jtr.hasNext()) {
				merge = new EMerge();
				jtr.beginObject();
				while (jtr.hasNext()) {
					key = jtr.nextName();
					if ("dst".equals(key)) {
						merge.dst = getString(jtr);
					} else if ("src".equals(key)) {
						merge.src = getString(jtr);
					} else {
						jtr.skipValue();
					}
				}
				jtr.endObject();
				// The merge is added after endObject, so each array entry yields exactly one list
				// item even when it has no recognised keys.
				lists.add(merge);
			}
			jtr.endArray();
		}
		return lists;
	}

	/**
	 * Uses the same array-of-objects walk as getMerges: one EAnimation per object, with
	 * propAnimators parsed by getPropAnimators and every other known key read as a string, so an
	 * empty object still appends a blank EAnimation.
	 */
	private List<EAnimation> getAnimations(JsonReader jtr) throws IOException {
		List<EAnimation> lists = new ArrayList<>();
		if (jtr != null) {
			jtr.beginArray();
			while (jtr.hasNext()) {
				EAnimation animation = new EAnimation();
				jtr.beginObject();

				while (jtr.hasNext()) {
					String key = jtr.nextName();

					if ("type".equals(key)) {
						animation.type = getString(jtr);
					} else if ("id".equals(key)) {
						animation.id = getString(jtr);
					} else if ("elementId".equals(key)) {
						animation.elementId = getString(jtr);
					} else if ("listenId".equals(key)) {
						animation.listenId = getString(jtr);
					} else if ("trigger".equals(key)) {
						animation.trigger = getString(jtr);
					} else if ("propAnimators".equals(key)) {
						// The nested call consumes the entire propAnimators array before this loop
						// reads the next name.
						animation.propAnimators = getPropAnimators(jtr);
					} else if ("judgeDevice".equals(key)) {
						animation.judgeDevice = getString(jtr);
					} else {
						jtr.skipValue();
					}
				}
				jtr.endObject();
				lists.add(animation);
			}
			jtr.endArray();
		}
		return lists;
	}

	/**
	 * All eight animator fields, including duration, delay and repeatCount, are kept as strings.
	 * For example "duration": 300 is stored as "300" because nextString accepts numbers; no
	 * numeric conversion happens here.
	 */
	private List<EPropAnimator> getPropAnimators(JsonReader jtr)
			throws IOException {
		List<EPropAnimator> lists = new ArrayList<>();
		if (jtr != null) {
			jtr.beginArray();
			while (jtr.hasNext()) {
				EPropAnimator animator = new EPropAnimator();
				jtr.beginObject();
				while (jtr.hasNext()) {
					String key = jtr.nextName();
					if ("propName".equals(key)) {
						animator.propName = getString(jtr);
					} else if ("valueFrom".equals(key)) {
						animator.valueFrom = getString(jtr);
					} else if ("valueTo".equals(key)) {
						animator.valueTo = getString(jtr);
					} else if ("duration".equals(key)) {
						animator.duration = getString(jtr);
					} else if ("delay".equals(key)) {
						animator.delay = getString(jtr);
					} else if ("repeatMode".equals(key)) {
						animator.repeatMode = getString(jtr);
					} else if ("repeatCount".equals(key)) {
						animator.repeatCount = getString(jtr);
					} else if ("interpolator".equals(key)) {
						animator.interpolator = getString(jtr);
					} else {
						jtr.skipValue();
					}
				}
				jtr.endObject();
				lists.add(animator);
			}
			jtr.endArray();
		}
		return lists;
	}

	/**
	 * Builds one EElement from the object at the reader and returns null only when jtr is null.
	 * Keys are matched by exact name, and several JSON names map to differently named fields
	 * (layout_gravity to layoutGravity, toLeftOf to leftOf, alignWithParentIfMissing to
	 * alignParent). All flat values pass through getString.
	 */
	private EElement getElement(JsonReader jtr) throws IOException {
		EElement element;

		if (jtr != null) {
			element = new EElement();
			jtr.beginObject();
			while (jtr.hasNext()) {
				String key = jtr.nextName();
				// base
				if ("type".equals(key)) {
					element.type = getString(jtr);
				} else if ("id".equals(key)) {
					element.id = getString(jtr);
				} else if ("width".equals(key)) {
					element.width = getString(jtr);
				} else if ("height".equals(key)) {
					element.height = getString(jtr);
				} else if ("minWidth".equals(key)) {
					element.minWidth = getString(jtr);
				} else if ("minHeight".equals(key)) {
					element.minHeight = getString(jtr);
				} else if ("alpha".equals(key)) {
					element.alpha = getString(jtr);
				} else if ("radius".equals(key)) {
					element.radius = getString(jtr);
				} else if ("topLeftRadius".equals(key)) {
					element.topLeftRadius = getString(jtr);
				} else if ("topRightRadius".equals(key)) {
					element.topRightRadius = getString(jtr);
				} else if ("bottomLeftRadius".equals(key)) {
					element.bottomLeftRadius = getString(jtr);
				} else if ("bottomRightRadius".equals(key)) {
					element.bottomRightRadius = getString(jtr);
				} else if ("padding".equals(key)) {
					element.padding = getString(jtr);
				} else if ("paddingLeft".equals(key)) {
					element.paddingLeft = getString(jtr);
				} else if ("paddingRight".equals(key)) {
					element.paddingRight = getString(jtr);
				} else if ("paddingTop".equals(key)) {
					element.paddingTop = getString(jtr);
				} else if ("paddingBottom".equals(key)) {
					element.paddingBottom = getString(jtr);
				} else if ("margin".equals(key)) {
					element.margin = getString(jtr);
				} else if ("marginLeft".equals(key)) {
					element.marginLeft = getString(jtr);
				} else if ("marginRight".equals(key)) {
					element.marginRight = getString(jtr);
				} else if ("marginTop".equals(key)) {
					element.marginTop = getString(jtr);
				} else if ("marginBottom".equals(key)) {
					element.marginBottom = getString(jtr);
				} else if ("background".equals(key)) {
					element.background = getString(jtr);
				}
				// text
				else if ("gravity".equals(key)) {
					element.gravity = getString(jtr);
				} else if ("layout_gravity".equals(key)) {
					element.layoutGravity = getString(jtr);
				} else if ("visibility".equals(key)) {
					element.visibility = getString(jtr);
				} else if ("borderColor".equals(key)) {
					element.borderColor = getString(jtr);
				} else if ("borderWidth".equals(key)) {
					element.borderWidth = getString(jtr);
				} else if ("src".equals(key)) {
					element.src = getString(jtr);
				} else if ("scaleType".equals(key)) {
					element.scaleType = getString(jtr);
				} else if ("text".equals(key)) {
					element.text = getString(jtr);
				} else if ("typeface".equals(key)) {
					element.typeface = getString(jtr);
				} else if ("textSize".equals(key)) {
					element.textSize = getString(jtr);
				} else if ("textColor".equals(key)) {
					element.textColor = getString(jtr);
				} else if ("textStyle".equals(key)) {
					element.textStyle = getString(jtr);
				} else if ("maxLines".equals(key)) {
					element.maxLines = getString(jtr);
				} else if ("lineSpacingExtra".equals(key)) {
					element.lineSpacingExtra = getString(jtr);
				} else if ("ellipsize".equals(key)) {
					element.ellipsize = getString(jtr);
				} else if ("marqueeExcId".equals(key)) {
					element.marqueeExcId = getString(jtr);
				} else if ("compoundDrawable".equals(key)) {
					element.compoundDrawable = getString(jtr);
				} else if ("compoundWidth".equals(key)) {
					element.compoundWidth = getString(jtr);
				} else if ("compoundHeight".equals(key)) {
					element.compoundHeight = getString(jtr);
				} else if ("compoundMarginLeft".equals(key)) {
					element.compoundMarginLeft = getString(jtr);
				} else if ("compoundMarginRight".equals(key)) {
					element.compoundMarginRight = getString(jtr);
				} else if ("marqueeRepeatLimit".equals(key)) {
					element.marqueeRepeatLimit = getString(jtr);
				} else if ("marqueeInterval".equals(key)) {
					element.marqueeInterval = getString(jtr);
				}
				// linear layout
				else if ("orientation".equals(key)) {
					element.orientation = getString(jtr);
				}
				// relative layout
				else if ("alignWithParentIfMissing".equals(key)) {
					element.alignParent = getString(jtr);
				} else if ("toLeftOf".equals(key)) {
					element.leftOf = getString(jtr);
				} else if ("toRightOf".equals(key)) {
					element.rightOf = getString(jtr);
				} else if ("above".equals(key)) {
					element.above = getString(jtr);
				} else if ("below".equals(key)) {
					element.below = getString(jtr);
				} else if ("alignLeft".equals(key)) {
					element.alignLeft = getString(jtr);
				} else if ("alignTop".equals(key)) {
					element.alignTop = getString(jtr);
				} else if ("alignRight".equals(key)) {
					element.alignRight = getString(jtr);
				} else if ("alignBottom".equals(key)) {
					element.alignBottom = getString(jtr);
				} else if ("alignParentLeft".equals(key)) {
					element.alignParentLeft = getString(jtr);
				} else if ("alignParentTop".equals(key)) {
					element.alignParentTop = getString(jtr);
				} else if ("alignParentRight".equals(key)) {
					element.alignParentRight = getString(jtr);
				} else if ("alignParentBottom".equals(key)) {
					element.alignParentBottom = getString(jtr);
				} else if ("centerInParent".equals(key)) {
					element.centerInParent = getString(jtr);
				} else if ("centerHorizontal".equals(key)) {
					element.centerHorizontal = getString(jtr);
				} else if ("centerVertical".equals(key)) {
					element.centerVertical = getString(jtr);
				}
				// focus and light paddings
				else if ("focusPaddingLeft".equals(key)) {
					element.focusPaddingLeft = getString(jtr);
				} else if ("focusPaddingRight".equals(key)) {
					element.focusPaddingRight = getString(jtr);
				} else if ("focusPaddingTop".equals(key)) {
					element.focusPaddingTop = getString(jtr);
				} else if ("focusPaddingBottom".equals(key)) {
					element.focusPaddingBottom = getString(jtr);
				} else if ("lightPaddingLeft".equals(key)) {
					element.lightPaddingLeft = getString(jtr);
				} else if ("lightPaddingRight".equals(key)) {
					element.lightPaddingRight = getString(jtr);
				} else if ("lightPaddingTop".equals(key)) {
					element.lightPaddingTop = getString(jtr);
				} else if ("lightPaddingBottom".equals(key)) {
					element.lightPaddingBottom = getString(jtr);
				}
				else if ("increaseHeight".equals(key)) {
					element.increaseHeight = getString(jtr);
				}
				else if ("enableLight".equals(key)) {
					element.enableLight = getString(jtr);
				} else if ("scaleValue".equals(key)) {
					element.scaleValue = getString(jtr);
				} else if ("scaleX".equals(key)) {
					element.scaleX = getString(jtr);
				} else if ("scaleY".equals(key)) {
					element.scaleY = getString(jtr);
				}
				// canvas
				else if ("nativeDraw".equals(key)) {
					element.nativeDraw = getString(jtr);
				}
				// selector element index
				else if ("selectorIndex".equals(key)) {
					element.selectorIndex = getString(jtr);
				}
				// clickable
				else if ("clickable".equals(key)) {
					element.clickable = getString(jtr);
				}
				// focusable
				else if ("focusable".equals(key)) {
					element.focusable = getString(jtr);
				}
				// clip children
				else if ("clipChildren".equals(key)) {
					element.clipChildren = getString(jtr);
				}
				// focus attr
				else if ("focusAttr".equals(key)) {
					// focusAttr is a full nested element object parsed by this same method, so it
					// can carry its own children and custom attributes.
					element.focusAttr = getElement(jtr);
				} else if ("clickEvent".equals(key)) {
					element.clickEvent = getString(jtr);
				}

				else if ("elements".equals(key)) {
					// Each array entry is parsed recursively as an element and null results are
					// dropped. If the key repeats, this list replaces the earlier elements value.
					List<EElement> children = new ArrayList<>();
					jtr.beginArray();
					while (jtr.hasNext()) {
						EElement child = getElement(jtr);
						if (child != null) {
							children.add(child);
						}
					}
					element.elements = children;
					jtr.endArray();
				} else {
					// Any unmatched key becomes a custom attribute instead of being skipped. The
					// map is created lazily, so it stays null for an element without extra keys,
					// and a repeated key keeps the last value. Because getString is used, an
					// object or array value here is skipped and stored as an empty string.
					if (element.customAttrs == null) {
						element.customAttrs = new HashMap<>();
					}
					element.customAttrs.put(key, getString(jtr));
				}
			}
			jtr.endObject();
			return element;
		}
		return null;
	}

	/**
	 * Returns the value as text and never throws. nextString also returns numbers as their literal
	 * text, so 12.5 becomes "12.5". A boolean, null, object or array makes nextString throw; the
	 * catch then skips that value and returns the initial empty string. For example, "clickable":
	 * true yields "", not "true".
	 */
	private String getString(JsonReader jtr) {
		String ret = "";
		try {
			ret = jtr.nextString();
		} catch (Exception e) {
			if (CVConfig.DEBUG) {
				Log.i(TAG, "getString error = " + e.getMessage());
			}
			// Skipping keeps the reader aligned on the next name after a rejected value; a failure
			// here is only printed, not rethrown.
			try {
				jtr.skipValue();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * The body is empty, so this adapter adds no JSON output when serializing.
	 */
	@Override
	public void write(JsonWriter writer, Object value) {
	}
}
