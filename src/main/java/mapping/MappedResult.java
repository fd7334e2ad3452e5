package mapping;

/** What a mapper gives back for ResultMapperFunction's first kind; the code reads no member of it. */
public interface MappedResult {
}
