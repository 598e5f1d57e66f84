package ec02.af.utils;

// Use ec02.utils.ECLog instead
@Deprecated
public class AFLog {
}
