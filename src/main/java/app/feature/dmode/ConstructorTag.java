package app.feature.dmode;

// Empty marker class.
public class ConstructorTag {

}
