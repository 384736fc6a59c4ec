package app.talvelix;

/**
 * Placeholder type; TalveLixController accepts it in a constructor but ignores it.
 */
public class DialogStub {

}
