/*
 * Stand-in for the native junk-scanner library of com.ralrobex.natv.NativeJunkScanner: walks a
 * folder to a given depth, leaving out listed folders and files, and fills the stats and the
 * JunkFileItem (path, size, fileCount, folderCount). Built by the Maven build into
 * target/native/libnatv.so.
 */
#include <jni.h>
#include <dirent.h>
#include <limits.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

typedef struct {
    JNIEnv *env;
    jmethodID size;
    jmethodID get;
    jobject skipDirs1;
    jobject skipDirs2;
    jobject skipFiles;
    jlong bytes;
    jlong files;
    jlong dirs;
} walk_t;

/* Whether a list of Strings holds the entry's full path or its name. */
static int listed(walk_t *w, jobject list, const char *path, const char *name) {
    JNIEnv *env = w->env;
    if (list == NULL) {
        return 0;
    }
    jint n = (*env)->CallIntMethod(env, list, w->size);
    for (jint i = 0; i < n; i++) {
        jstring s = (jstring) (*env)->CallObjectMethod(env, list, w->get, i);
        int hit = 0;
        if (s != NULL) {
            const char *c = (*env)->GetStringUTFChars(env, s, NULL);
            hit = strcmp(c, path) == 0 || strcmp(c, name) == 0;
            (*env)->ReleaseStringUTFChars(env, s, c);
            (*env)->DeleteLocalRef(env, s);
        }
        if (hit) {
            return 1;
        }
    }
    return 0;
}

/* Counts the entries of dir; descends while depth > 1 (depth <= 0: no limit). */
static void walk(walk_t *w, const char *dir, int depth) {
    DIR *d = opendir(dir);
    struct dirent *e;
    struct stat st;
    char path[PATH_MAX];
    if (d == NULL) {
        return;
    }
    while ((e = readdir(d)) != NULL) {
        if (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0) {
            continue;
        }
        snprintf(path, sizeof path, "%s/%s", dir, e->d_name);
        if (lstat(path, &st) != 0) {
            continue;
        }
        if (S_ISDIR(st.st_mode)) {
            if (listed(w, w->skipDirs1, path, e->d_name) || listed(w, w->skipDirs2, path, e->d_name)) {
                continue;
            }
            w->dirs++;
            if (depth != 1) {
                walk(w, path, depth - 1);
            }
        } else if (S_ISREG(st.st_mode)) {
            if (listed(w, w->skipFiles, path, e->d_name)) {
                continue;
            }
            w->files++;
            w->bytes += st.st_size;
        }
    }
    closedir(d);
}

static void init(walk_t *w, JNIEnv *env, jobject dirs1, jobject dirs2, jobject files) {
    jclass list = (*env)->FindClass(env, "java/util/List");
    memset(w, 0, sizeof *w);
    w->env = env;
    w->size = (*env)->GetMethodID(env, list, "size", "()I");
    w->get = (*env)->GetMethodID(env, list, "get", "(I)Ljava/lang/Object;");
    w->skipDirs1 = dirs1;
    w->skipDirs2 = dirs2;
    w->skipFiles = files;
}

static void fill(walk_t *w, jobject jfi, jstring root) {
    JNIEnv *env = w->env;
    jclass c;
    if (jfi == NULL) {
        return;
    }
    c = (*env)->GetObjectClass(env, jfi);
    (*env)->SetObjectField(env, jfi, (*env)->GetFieldID(env, c, "path", "Ljava/lang/String;"), root);
    (*env)->SetLongField(env, jfi, (*env)->GetFieldID(env, c, "size", "J"), w->bytes);
    (*env)->SetIntField(env, jfi, (*env)->GetFieldID(env, c, "fileCount", "I"), (jint) w->files);
    (*env)->SetIntField(env, jfi, (*env)->GetFieldID(env, c, "folderCount", "I"), (jint) w->dirs);
}

/* boolean a(String dir, int depth, JunkFileItem jfi, List dirWhitelist, List dirBlacklist):
   false when dir is not a folder or is whitelisted itself. */
JNIEXPORT jboolean JNICALL
Java_com_ralrobex_natv_NativeJunkScanner_a__Ljava_lang_String_2ILcom_ralrobex_spaceplus_junk_engine_JunkFileItem_2Ljava_util_List_2Ljava_util_List_2(
        JNIEnv *env, jclass cls, jstring root, jint depth, jobject jfi, jobject white, jobject black) {
    walk_t w;
    struct stat st;
    const char *dir;
    jboolean ok = JNI_FALSE;
    if (root == NULL) {
        return JNI_FALSE;
    }
    init(&w, env, white, black, NULL);
    dir = (*env)->GetStringUTFChars(env, root, NULL);
    if (stat(dir, &st) == 0 && S_ISDIR(st.st_mode) && !listed(&w, white, dir, dir)) {
        walk(&w, dir, depth);
        ok = JNI_TRUE;
    }
    (*env)->ReleaseStringUTFChars(env, root, dir);
    if (ok) {
        fill(&w, jfi, root);
    }
    return ok;
}

/* void a(String dir, int depth, JunkFileItem jfi, long[] stats, List fileBlacklist):
   adds size, files and folders to stats[0..2]. */
JNIEXPORT void JNICALL
Java_com_ralrobex_natv_NativeJunkScanner_a__Ljava_lang_String_2ILcom_ralrobex_spaceplus_junk_engine_JunkFileItem_2_3JLjava_util_List_2(
        JNIEnv *env, jclass cls, jstring root, jint depth, jobject jfi, jlongArray stats, jobject fileBlack) {
    walk_t w;
    const char *dir;
    if (root == NULL) {
        return;
    }
    init(&w, env, NULL, NULL, fileBlack);
    dir = (*env)->GetStringUTFChars(env, root, NULL);
    walk(&w, dir, depth);
    (*env)->ReleaseStringUTFChars(env, root, dir);
    fill(&w, jfi, root);
    if (stats != NULL) {
        jsize n = (*env)->GetArrayLength(env, stats);
        jlong *s = (*env)->GetLongArrayElements(env, stats, NULL);
        if (n > 0) s[0] += w.bytes;
        if (n > 1) s[1] += w.files;
        if (n > 2) s[2] += w.dirs;
        (*env)->ReleaseLongArrayElements(env, stats, s, 0);
    }
}
