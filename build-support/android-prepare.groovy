// Runs in generate-sources via gmavenplus-plugin:execute (bindings: project, session, log).
// 1. unpacks every resolved <type>aar</type> artifact to target/aar/<groupId>/<artifactId>-<version>/
// 2. jetifies the few android.support.* references in classes.jar (ARouter 1.5.2 is pre-AndroidX), and does
//    ARouter's register-plugin job: LogisticsCenter.loadRouterMap() registers the generated route classes
// 3. re-points the in-memory Maven artifact at classes.jar and marks it 'added to classpath',
//    so kotlin/javac/surefire see it on the compile and test class paths (AAR libs/*.jar too)
// 4. runs Debian's aapt: the app's R.java and the resource table target/android/resources.ap_, then writes
//    each AAR package's R.java from its R.txt with the final ids
// 5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
import groovy.xml.XmlSlurper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

File basedir = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File androidOut = new File(target, 'android')
File rDir = new File(target, 'generated-sources/r')
String appPackage = project.properties['android.package']
String aapt = project.properties['android.aapt'] ?: 'aapt'
String frameworkRes = project.properties['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
if (!new File(frameworkRes).isFile() || !(['sh', '-c', 'command -v ' + aapt].execute().waitFor() == 0))
    throw new IllegalStateException("needs Debian's aapt and " + frameworkRes + ": apt-get install -y aapt android-framework-res")
// ---- main sources: src/main/java less the pom's exclusion list (property build.excludes, one glob a line,
//      relative to src/main/java), copied to target/src-main, which replaces src/main/java as a source root;
//      stubs/libs (stand-ins of libraries that no registry serves) is a main source root too ----
File mainJava = new File(basedir, 'src/main/java')
File srcCopy = new File(target, 'src-main')
List<java.nio.file.PathMatcher> excludes = (session.userProperties['build.excludes'] ?: project.properties['build.excludes'] ?: '').readLines()*.trim()
        .findAll { it && !it.startsWith('#') }
        .collect { java.nio.file.FileSystems.default.getPathMatcher('glob:' + it) }
srcCopy.deleteDir()
mainJava.eachFileRecurse { f ->
    if (!f.isFile()) return
    java.nio.file.Path rel = mainJava.toPath().relativize(f.toPath())
    if (excludes.any { it.matches(rel) }) return
    File c = new File(srcCopy, rel.toString()); c.parentFile.mkdirs(); c.bytes = f.bytes
}
project.compileSourceRoots.remove(mainJava.path)
project.compileSourceRoots.remove(mainJava.absolutePath)
project.addCompileSourceRoot(srcCopy.path)
File stubLibs = new File(basedir, 'stubs/libs')
if (stubLibs.isDirectory()) project.addCompileSourceRoot(stubLibs.path)

File manifest = new File(basedir, 'src/main/AndroidManifest.xml')
File appRes = new File(basedir, 'src/main/res')
File appAssets = new File(basedir, 'src/main/assets')

// ---- support-library -> androidx class map (only what the AARs in use reference) ----
Map<String, String> jetifierMap = [
    'android/support/v4/app/ActivityCompat'       : 'androidx/core/app/ActivityCompat',
    'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
    'android/support/v4/app/Fragment'             : 'androidx/fragment/app/Fragment',
]
Remapper jetifier = new Remapper() {
    @Override String map(String internalName) { jetifierMap.get(internalName) ?: internalName }
    @Override Object mapValue(Object v) {       // string constants ("android.support.v4.app.Fragment")
        if (v instanceof String) {
            String s = v.replace('.', '/')
            if (jetifierMap.containsKey(s)) return jetifierMap[s].replace('/', '.')
        }
        return super.mapValue(v)
    }
}
// rewrites a jar in place if it references android/support/*; returns true when changed
def jetify = { File jar ->
    boolean needs = false
    new ZipFile(jar).withCloseable { z ->
        needs = z.entries().any { e ->
            if (!e.name.endsWith('.class')) return false
            String s = new String(z.getInputStream(e).bytes, 'ISO-8859-1')
            jetifierMap.keySet().any { k -> s.contains(k) || s.contains(k.replace('/', '.')) }
        }
    }
    if (!needs) return false
    File tmp = new File(jar.path + '.tmp')
    new ZipFile(jar).withCloseable { z ->
        new ZipOutputStream(new FileOutputStream(tmp)).withCloseable { out ->
            z.entries().each { e ->
                byte[] b = z.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    ClassWriter cw = new ClassWriter(0)
                    new ClassReader(b).accept(new ClassRemapper(cw, jetifier), 0)
                    b = cw.toByteArray()
                }
                out.putNextEntry(new ZipEntry(e.name)); out.write(b); out.closeEntry()
            }
        }
    }
    jar.delete(); tmp.renameTo(jar)
    return true
}

// ---- ARouter auto-register, as the arouter-register Gradle plugin does it: LogisticsCenter.loadRouterMap()
//      (in arouter-api just `registerByPlugin = false;`) gets register("<class>") calls before its return.
//      register() (private static): Class.forName + newInstance, catch (Exception) -> a class that does not exist
//      (e.g. no @Interceptor in the module: no ARouter$$Interceptors$$<module>) is only logged via
//      ARouter.logger.error (silent unless ARouter.openLog()) and skipped; registering a Root/Providers/Interceptors
//      class calls markRegisteredByPlugin(), so registerByPlugin is true as soon as one class was registered and
//      LogisticsCenter.init() then skips its dex scan (which finds nothing off-device). ARouter.init(app) is enough.
//      Module name: RouteProcessor's AROUTER_MODULE_NAME with [^0-9a-zA-Z_] removed (pom property arouter.module). ----
String arouterModule = (project.properties['arouter.module'] ?: 'app').replaceAll(/[^0-9a-zA-Z_]+/, '')
List<String> arouterRoutes = (['Root', 'Providers', 'Interceptors'].collect { 'ARouter$$' + it + '$$' + arouterModule } +
        ['ARouter$$Root$$arouterapi', 'ARouter$$Providers$$arouterapi'])      // arouter-api's own services
        .collect { 'com.alibaba.android.arouter.routes.' + it }
String logisticsCenter = 'com/alibaba/android/arouter/core/LogisticsCenter'
// rewrites LogisticsCenter.class in a jar in place; returns true when the jar has it
def arouterRegister = { File jar ->
    boolean has = false
    new ZipFile(jar).withCloseable { z -> has = z.getEntry(logisticsCenter + '.class') != null }
    if (!has) return false
    int[] injected = [0]
    File tmp = new File(jar.path + '.tmp')
    new ZipFile(jar).withCloseable { z ->
        new ZipOutputStream(new FileOutputStream(tmp)).withCloseable { out ->
            z.entries().each { e ->
                byte[] b = z.getInputStream(e).bytes
                if (e.name == logisticsCenter + '.class') {
                    ClassReader cr = new ClassReader(b)
                    ClassWriter cw = new ClassWriter(cr, ClassWriter.COMPUTE_MAXS)
                    cr.accept(new ClassVisitor(Opcodes.ASM9, cw) {
                        @Override MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                            MethodVisitor mv = super.visitMethod(access, name, desc, sig, exc)
                            if (name != 'loadRouterMap' || desc != '()V') return mv
                            return new MethodVisitor(Opcodes.ASM9, mv) {
                                @Override void visitInsn(int opcode) {
                                    if (opcode == Opcodes.RETURN) {
                                        for (String cls : arouterRoutes) {     // register("...") before return
                                            super.visitLdcInsn(cls)
                                            super.visitMethodInsn(Opcodes.INVOKESTATIC, logisticsCenter, 'register', '(Ljava/lang/String;)V', false)
                                        }
                                        injected[0]++
                                    }
                                    super.visitInsn(opcode)
                                }
                            }
                        }
                    }, 0)
                    b = cw.toByteArray()
                }
                out.putNextEntry(new ZipEntry(e.name)); out.write(b); out.closeEntry()
            }
        }
    }
    if (injected[0] == 0) { tmp.delete(); throw new IllegalStateException(logisticsCenter + '.loadRouterMap()V not found in ' + jar) }
    jar.delete(); tmp.renameTo(jar)
    return true
}

// Rewrites aapt2-only syntax in AAR values that Debian's aapt (v1) rejects:
//  - a format on a framework attr inside declare-styleable
//    ('Attribute "android:translationX" has already been defined', constraintlayout 2.1.x)
//  - the <id name="x"/> shorthand ('Found tag id where item is expected', lifecycle 2.6, savedstate 1.1)
//  - forward references "@id/x" to an id declared later in the file (material 1.4 layouts): -> "@+id/x"
def sanitizeRes = { File res ->
    if (!res.isDirectory()) return
    res.eachDir { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            String t = f.getText('UTF-8')
            String u = d.name.startsWith('values')
                ? t.replaceAll(/(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")/, '$1$2')
                   .replaceAll(/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/, '$1')
                   .replaceAll(/<id(\s+name="[^"]+"\s*)\/>/, '<item type="id"$1/>')
                : t.replace('"@id/', '"@+id/')
            if (u != t) f.setText(u, 'UTF-8')
        }
    }
}

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            File f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry " + e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.bytes = z.getInputStream(e).bytes
        }
    }
}

DefaultArtifactHandler jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
jarHandler.extension = 'jar'

List libs = []              // [package, dir] in Maven resolution order (direct deps first)
List extraJars = []
new ArrayList(project.artifacts).each { a ->
    if (a.type != 'aar') return
    File dir = new File(aarRoot, a.groupId + '/' + a.artifactId + '-' + a.baseVersion)
    File marker = new File(dir, '.unpacked')
    String stamp = a.file.path + '\n' + arouterRoutes.join(' ')     // unpack again when arouter.module changes
    if (!marker.exists() || marker.text != stamp) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        File cj = new File(dir, 'classes.jar')
        if (!cj.exists()) new ZipOutputStream(new FileOutputStream(cj)).close()   // resource-only AAR
        if (jetify(cj)) log.info("jetified " + a)
        if (arouterRegister(cj)) log.info("ARouter auto-register in " + a + ": " + arouterRoutes.join(', '))
        sanitizeRes(new File(dir, 'res'))
        marker.text = stamp
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    File libDir = new File(dir, 'libs')
    if (libDir.isDirectory()) libDir.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { j ->
        DefaultArtifact x = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + j.name.replace('.jar', ''), a.baseVersion, a.scope, 'jar', null, jarHandler)
        x.file = j
        extraJars << x
    }
    def m = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml'))
    libs << [pkg: m.@package.text(), dir: dir, scope: a.scope]
}
project.artifacts.addAll(extraJars)

// ---- a jetified copy of arouter-compiler (a gmavenplus plugin dependency) for build-support/arouter-routes.groovy:
//      RouteProcessor looks up the type "android.support.v4.app.Fragment" and NPEs when it is absent ----
def arc = pluginArtifacts.find { it.groupId == 'com.alibaba' && it.artifactId == 'arouter-compiler' }
if (arc != null) {
    File j = new File(androidOut, 'arouter-compiler-jetified.jar')
    j.parentFile.mkdirs()
    j.bytes = arc.file.bytes
    jetify(j)
}

// ---- app res: a sanitized copy (same aapt2-vs-aapt fixups) ----
File appResCopy = new File(androidOut, 'app-res')
appResCopy.deleteDir()
if (appRes.isDirectory()) {
    appRes.eachFileRecurse { f ->
        if (f.isFile()) { File c = new File(appResCopy, appRes.toPath().relativize(f.toPath()).toString()); c.parentFile.mkdirs(); c.bytes = f.bytes }
    }
    sanitizeRes(appResCopy)
}

// ---- aapt: R.java (app + all library packages) and the resource apk ----
List resLibs = libs.findAll { it.scope != 'test' }
List cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', manifest.path, '-I', frameworkRes, '-J', rDir.path,
            '-F', new File(androidOut, 'resources.ap_').path,
            '--output-text-symbols', androidOut.path]
if (appResCopy.isDirectory()) cmd += ['-S', appResCopy.path]
resLibs.each { if (new File(it.dir, 'res').isDirectory()) cmd += ['-S', new File(it.dir, 'res').path] }
// assets: AARs' assets/ (lowest priority first) then the app's, merged into one dir (aapt takes one -A)
File mergedAssets = new File(androidOut, 'assets')
mergedAssets.deleteDir()
(resLibs.reverse().collect { new File(it.dir, 'assets') } + [appAssets]).findAll { it.isDirectory() }.each { src ->
    src.eachFileRecurse { f ->
        if (f.isFile()) { File c = new File(mergedAssets, src.toPath().relativize(f.toPath()).toString()); c.parentFile.mkdirs(); c.bytes = f.bytes }
    }
}
if (mergedAssets.isDirectory()) cmd += ['-A', mergedAssets.path]
rDir.deleteDir(); rDir.mkdirs(); androidOut.mkdirs()
log.info("aapt: app + " + resLibs.size() + " AARs")
Process p = cmd.execute(null, basedir)
StringBuffer out = new StringBuffer()
p.consumeProcessOutput(out, out)
int rc = p.waitFor()
if (rc != 0) {
    log.error(out.toString())
    throw new IllegalStateException("aapt failed (" + rc + "): " + cmd.join(' '))
}

// ---- library R classes: only each AAR's own symbols (its R.txt), with the app's final ids ----
// (aapt --extra-packages would write the full app R into every package: 50 x 2 MB of source)
Map<String, String> ids = [:]                   // "type name" -> value (int or {array})
new File(androidOut, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) ids[m[0][2] + ' ' + m[0][3]] = m[0][4]
}
Map<String, Map<String, Set<String>>> byPkg = [:]   // pkg -> type -> lines
resLibs.each { lib ->
    File rtxt = new File(lib.dir, 'R.txt')
    if (lib.pkg == appPackage || !rtxt.exists()) return
    Map<String, Set<String>> types = byPkg.computeIfAbsent(lib.pkg) { new TreeMap() }
    rtxt.eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (!m) return
        String kind = m[0][1], type = m[0][2], name = m[0][3]
        String v = ids[type + ' ' + name]
        if (v == null) return                   // not in the final table (should not happen)
        types.computeIfAbsent(type) { new TreeSet() } << ('        public static final ' + kind + ' ' + name + ' = ' + v + ';')
    }
}
byPkg.each { pkg, types ->
    File f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << 'package ' << pkg << ';\n\npublic final class R {\n'
        types.each { type, lines ->
            w << '    public static final class ' << type << ' {\n'
            lines.each { w << it << '\n' }
            w << '    }\n'
        }
        w << '}\n'
    }
}
project.addCompileSourceRoot(rDir.path)

// ---- Robolectric build-system API (binary resources) ----
File tc = new File(target, 'test-classes/com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = "android_merged_manifest=" + manifest.absolutePath + "\n" +
          "android_resource_apk=" + new File(androidOut, 'resources.ap_').absolutePath + "\n" +
          "android_custom_package=" + appPackage + "\n"

// ---- the compile class path as a file (target/android/classpath.txt), for compiling a file by hand ----
new File(androidOut, 'classpath.txt').text = (project.artifacts.findAll { it.file != null && it.scope in ['compile', 'provided', 'system'] }
        .collect { it.file.path }).join(File.pathSeparator) + '\n'
