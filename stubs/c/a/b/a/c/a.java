package c.a.b.a.c;

/** Stand-in for a Play services wrapper type that l1 names; nothing calls a member of it. */
public interface a {
}
