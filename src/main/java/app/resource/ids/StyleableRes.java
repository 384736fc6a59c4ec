/*
 * Constant holder that re-exposes generated styleable arrays and their attribute indices for
 * several custom views. Each array is passed to obtainStyledAttributes, and the matching _ index
 * reads one attribute from the resulting TypedArray. Every value is taken from R, so it always
 * matches what the resource build generated.
 */
package app.resource.ids;

import app.R;

/**
 * The styleable attributes of the children's widgets, as aapt gives them: each array and, beside it,
 * the index of each attribute in it.
 */
public final class StyleableRes {
	/**
	 * ChildCardView group: card_radius plus four per-corner radius indices, each a position inside
	 * the ChildCardView array.
	 */
	public final static int[] ChildCardView = R.styleable.ChildCardView;
	public final static int ChildCardView_card_radius = R.styleable.ChildCardView_card_radius;
	public final static int ChildCardView_radius_leftBottom = R.styleable.ChildCardView_radius_leftBottom;
	public final static int ChildCardView_radius_leftTop = R.styleable.ChildCardView_radius_leftTop;
	public final static int ChildCardView_radius_rightBottom = R.styleable.ChildCardView_radius_rightBottom;
	public final static int ChildCardView_radius_rightTop = R.styleable.ChildCardView_radius_rightTop;
	/**
	 * EduBusiAliceProgressBar group: background_color, loading_scene and need_text indices, valid
	 * only against this array's TypedArray.
	 */
	public final static int[] EduBusiAliceProgressBar = R.styleable.EduBusiAliceProgressBar;
	public final static int EduBusiAliceProgressBar_background_color = R.styleable.EduBusiAliceProgressBar_background_color;
	public final static int EduBusiAliceProgressBar_loading_scene = R.styleable.EduBusiAliceProgressBar_loading_scene;
	public final static int EduBusiAliceProgressBar_need_text = R.styleable.EduBusiAliceProgressBar_need_text;
	/**
	 * EduCartoonParticleView group: canvas_height, canvas_width and layer indices for the particle
	 * view's attributes.
	 */
	public final static int[] EduCartoonParticleView = R.styleable.EduCartoonParticleView;
	public final static int EduCartoonParticleView_canvas_height = R.styleable.EduCartoonParticleView_canvas_height;
	public final static int EduCartoonParticleView_canvas_width = R.styleable.EduCartoonParticleView_canvas_width;
	public final static int EduCartoonParticleView_layer = R.styleable.EduCartoonParticleView_layer;
	/**
	 * KImageView group: cornerRadius, errorholder, isCircle and placeholder indices; reading them
	 * with another view's array would return the wrong attribute.
	 */
	public final static int[] KImageView = R.styleable.KImageView;
	public final static int KImageView_cornerRadius = R.styleable.KImageView_cornerRadius;
	public final static int KImageView_errorholder = R.styleable.KImageView_errorholder;
	public final static int KImageView_isCircle = R.styleable.KImageView_isCircle;
	public final static int KImageView_placeholder = R.styleable.KImageView_placeholder;
	/**
	 * PageTopButton group: buttonType, titleImageId, titleImagePlaceHolder, titleImageUrl and
	 * titleText indices.
	 */
	public final static int[] PageTopButton = R.styleable.PageTopButton;
	public final static int PageTopButton_buttonType = R.styleable.PageTopButton_buttonType;
	public final static int PageTopButton_titleImageId = R.styleable.PageTopButton_titleImageId;
	public final static int PageTopButton_titleImagePlaceHolder = R.styleable.PageTopButton_titleImagePlaceHolder;
	public final static int PageTopButton_titleImageUrl = R.styleable.PageTopButton_titleImageUrl;
	public final static int PageTopButton_titleText = R.styleable.PageTopButton_titleText;
	/**
	 * VerticalOneTopicList group: fixedFocusIndex, itemSpace, loopShow and the normal and topic
	 * text colour and size indices.
	 */
	public final static int[] VerticalOneTopicList = R.styleable.VerticalOneTopicList;
	public final static int VerticalOneTopicList_fixedFocusIndex = R.styleable.VerticalOneTopicList_fixedFocusIndex;
	public final static int VerticalOneTopicList_itemSpace = R.styleable.VerticalOneTopicList_itemSpace;
	public final static int VerticalOneTopicList_loopShow = R.styleable.VerticalOneTopicList_loopShow;
	public final static int VerticalOneTopicList_normalTextColor = R.styleable.VerticalOneTopicList_normalTextColor;
	public final static int VerticalOneTopicList_normalTextSizeSP = R.styleable.VerticalOneTopicList_normalTextSizeSP;
	public final static int VerticalOneTopicList_topicTextColor = R.styleable.VerticalOneTopicList_topicTextColor;
	public final static int VerticalOneTopicList_topicTextSizeSP = R.styleable.VerticalOneTopicList_topicTextSizeSP;

	/**
	 * Constants only; the private constructor keeps the class from being instantiated.
	 */
	private StyleableRes() {
	}
}
